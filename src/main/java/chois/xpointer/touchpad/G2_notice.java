/*
 * Shows a notice that closes on its check button; the guide_donotsee button first stores
 * donotseeis = true in the introPass preferences and then closes.
 */
package chois.xpointer.touchpad;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class G2_notice extends Activity {

    private SharedPreferences pref;
    private SharedPreferences.Editor edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_g2_notice);

        pref = getSharedPreferences("introPass", MODE_PRIVATE);
        edit = pref.edit();

    }

    public void mOnClick(View v) {

        if (v.getId() == R.id.img_g2_check) {

            finish();

        } else if (v.getId() == R.id.guide_donotsee) {

            edit.putBoolean("donotseeis", true);
            // commit writes synchronously, so the flag is saved before finish runs.
            edit.commit();

            finish();
        }
    }
}
