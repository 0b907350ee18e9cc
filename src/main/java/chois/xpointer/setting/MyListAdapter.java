/*
 * Adapts a list of MyItem entries to list rows, inflating the given layout and filling each row's
 * state icon and name text from its entry. setImageView changes an entry's icon between two
 * drawables by a state code, and the change shows when getView next binds that row. Each row's
 * settings image flashes a highlight drawable for 100 ms when tapped and passes the row position
 * to the registered OnImageClickListener.
 */
package chois.xpointer.setting;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import chois.xpointer.touchpad.R;

import java.util.ArrayList;

public class MyListAdapter extends BaseAdapter {
	Context maincon;
	LayoutInflater inflater;
	ArrayList<MyItem> arSrc;
	int layout;
	PopupWindow popup;
	View popupview;
	FrameLayout linear;

	OnImageClickListener mOnImageClickListener;

	public interface OnImageClickListener {
		void onImageClick(int position, View v);
	}

	public void setOnImageClickListener(OnImageClickListener listener) {
		mOnImageClickListener = listener;
	}

	public MyListAdapter(Context context, int alayout, ArrayList<MyItem> aarSrc) {
		maincon = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		arSrc = aarSrc;
		layout = alayout;
	}

	@Override
	public int getCount() {
		return arSrc.size();
	}

	@Override
	public String getItem(int position) {
		// Returns the entry's name rather than the MyItem itself.
		return arSrc.get(position).Name;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setImageView(int position, int state) {

		// State 0 selects the connected drawable; any other value selects the disconnected one.
		if (state == 0)

			arSrc.get(position).Icon = R.drawable.device_connect;

		else

			arSrc.get(position).Icon = R.drawable.device_disconnect;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int pos = position;

		// A recycled row is reused as is; inflating with attachToRoot false leaves adding the row
		// to the list itself.
		if (convertView == null) {

			convertView = inflater.inflate(layout, parent, false);

		}

		ImageView img_state = (ImageView) convertView.findViewById(R.id.devicename_state);
		img_state.setImageResource(arSrc.get(position).Icon);

		TextView txt = (TextView) convertView.findViewById(R.id.devicename_text);
		txt.setText(arSrc.get(pos).Name);

		linear = (FrameLayout) convertView.findViewById(R.id.linear_setdevice);
		
		final ImageView img = (ImageView) convertView.findViewById(R.id.devicename_img);

		// A new listener replaces the old one each time a recycled row is bound, so the captured
		// pos always matches the entry the row now shows.
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				img.setImageResource(R.drawable.devicename_setting_over);

				// restore the normal image after a short highlight
				new CountDownTimer(100, 100) {

					@Override
					public void onTick(long millisUntilFinished) {

					}

					@Override
					public void onFinish() {

						img.setImageResource(R.drawable.devicename_setting_ready);

					}
				}.start();

				// Without a registered listener, a tap only flashes the image.
				if (mOnImageClickListener != null) {

					mOnImageClickListener.onImageClick(pos, v);

				}
			}
		});

		convertView.setId(pos);

		return convertView;

	}
}
