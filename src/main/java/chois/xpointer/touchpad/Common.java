/*
 * Sends HID keyboard and mouse reports through hid_structure and schedules the matching release
 * reports on a Handler. A single static flag, bIsReleasedKeySendOK, gates every send method: a
 * call made while an earlier press is still pending is dropped, and the handler sets the flag
 * again only after the release delay has passed. Every report, releases included, carries a
 * sequence byte from Index. The static key fields hold HID usage codes for keys and bit masks for
 * modifiers.
 */
package chois.xpointer.touchpad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import chois.xpointer.bluetooth.hid_structure;

public class Common extends Activity {

    private static int indexValue = 0;
    /**
     * True when a new press may be sent; each send method clears it, and only the
     * HID_KEY_RELEASE_OK message sets it back.
     */
    static boolean bIsReleasedKeySendOK = true;

    /**
     * HID Key Code
     */
    public static byte key_1   = 0x1e, key_2 = 0x1f, key_3 = 0x20, key_4 = 0x21;
    public static byte key_5   = 0x22, key_6 = 0x23, key_7 = 0x24, key_8 = 0x25;
    public static byte key_9   = 0x26, key_0 = 0x27;

    public static byte key_A   = 0x04, key_B = 0x05, key_C = 0x06, key_D = 0x07;
    public static byte key_E   = 0x08, key_F = 0x09, key_G = 0x0A, key_H = 0x0B;
    public static byte key_I   = 0x0C, key_J = 0x0D, key_K = 0x0E, key_L = 0x0F;
    public static byte key_M   = 0x10, key_N = 0x11, key_O = 0x12, key_P = 0x13;
    public static byte key_Q   = 0x14, key_R = 0x15, key_S = 0x16, key_T = 0x17;
    public static byte key_U   = 0x18, key_V = 0x19, key_W = 0x1A, key_X = 0x1B;
    public static byte key_Y   = 0x1C, key_Z = 0x1D;

    public static byte key_Sync = 0x40, key_Space = 0x2C, key_Enter = 0x28, key_Delete = 0x2A;

    /**
     * Each modifier is a single bit, so several can be ORed into KeySend's modifier argument, e.g.
     * Ctrl+Shift is 0x03.
     */
    public static byte key_Ctrl = 0x01;
    public static byte key_Shift= 0x02;
    public static byte key_Alt  = 0x04;
    public static byte key_GUI  = 0x08;

    public static byte key_Tab  = 0x2b;
    public static byte key_ESC  = 0x29;

    public static byte key_F1   = 0x3A;
    public static byte key_F2   = 0x3B;
    public static byte key_F3   = 0x3C;
    public static byte key_F4   = 0x3D;
    public static byte key_F5   = 0x3E;
    public static byte key_F6   = 0x3F;
    public static byte key_F7   = 0x40;
    public static byte key_F8   = 0x41;
    public static byte key_F9   = 0x42;
    public static byte key_F10  = 0x43;
    public static byte key_F11  = 0x44;
    public static byte key_F12  = 0x45;

    public static byte key_UP   = 0x52;
    public static byte key_DOWN = 0x51;
    public static byte key_LEFT = 0x50;
    public static byte key_RIGHT= 0x4F;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void init() {

    }

    /**
     * Increments before returning, so values run 1 to 255, then 256 casts to byte 0; the next call
     * sees 256 > 255, resets to 0 and returns 0 again, and counting then resumes at 1.
     */
    private static byte Index(){
        if (indexValue > 255) {
            indexValue = 0;
        } else {
            indexValue++;
        }
        return (byte)indexValue;
  }

  /**
   * Release mouse buttons & point after X msec
   * Call this method when Mouse button is pressed to drag objects
   * @param button: pressed button
   */
  public static void mouseSendDrag(int button, int xPoint, int yPoint){

	  
      if (bIsReleasedKeySendOK) {
          bIsReleasedKeySendOK = false;
          // Position goes in the last two slots; int values wrap when cast to byte (200 becomes
          // -56). The release follows at 20 ms and the gate reopens at 40 ms.
          hid_structure.hid_mouse_send_byte(Index(), (byte) button,  (byte) 0, (byte) 0, (byte)xPoint, (byte)yPoint);
          sendCommandTimerHandler.sendEmptyMessageDelayed(HID_MOUSE_RELEASE, 20);
          sendCommandTimerHandler.sendEmptyMessageDelayed(HID_KEY_RELEASE_OK, 40);
      }
  }
  
  /**
   * Send a mouse move without a release report
   * @param button: pressed button
   */
  public static void mouseSendMove(int button, int xPoint, int yPoint){
	  
      if (bIsReleasedKeySendOK) {
          bIsReleasedKeySendOK = false;
          // Here the coordinates go in the third and fourth slots with zeros after them, unlike
          // mouseSend and mouseSendDrag, and no release is queued; only the gate reopens, after 30
          // ms.
          hid_structure.hid_mouse_send_byte(Index(), (byte) button,  (byte) xPoint, (byte) yPoint, (byte)0, (byte)0);
          sendCommandTimerHandler.sendEmptyMessageDelayed(HID_KEY_RELEASE_OK, 30);
      }

  }

  /**
   * Release mouse buttons & point after X msec
   * @param button: pressed button
   */
  public static void mouseSend(int button, int xPoint, int yPoint){

      if (bIsReleasedKeySendOK) {
          bIsReleasedKeySendOK = false;
          hid_structure.hid_mouse_send_byte(Index(), (byte) button,  (byte) 0, (byte) 0, (byte)xPoint, (byte)yPoint);
          // Same report layout as mouseSendDrag, but the release comes at 50 ms and the gate
          // reopens at 100 ms.
          sendCommandTimerHandler.sendEmptyMessageDelayed(HID_MOUSE_RELEASE, 50);
          sendCommandTimerHandler.sendEmptyMessageDelayed(HID_KEY_RELEASE_OK, 100);
      }

  }

  /**
   * Release a key & Modifier
   * @param modifier: value of Ctrl, Shift, Alt, GUI
   * @param key: value of button
   */
  public static void KeySend(int modifier, int key){

      if (bIsReleasedKeySendOK) {
          bIsReleasedKeySendOK = false;
          // Only the low eight bits of modifier and key survive the cast to byte.
          hid_structure.hid_key_press(Index(), (byte) modifier, (byte)key);
          sendCommandTimerHandler.sendEmptyMessageDelayed(HID_KEY_RELEASE, 50);
          sendCommandTimerHandler.sendEmptyMessageDelayed(HID_KEY_RELEASE_OK, 100);
      }

  }

  private static final int HID_MOUSE_RELEASE = 0;
  private static final int HID_KEY_RELEASE = 1;
  private static final int HID_KEY_RELEASE_OK = 2;

  /**
   * Delayed messages are delivered in order of their due time, so the release queued by a call
   * always runs before the gate reopening queued with it.
   */
  static Handler sendCommandTimerHandler = new Handler(){
      @Override
      public void handleMessage(Message msg){
          switch (msg.what) {
              case HID_MOUSE_RELEASE:
                  hid_structure.hid_mouse_realese_send_byte(Index());
                  break;
              case HID_KEY_RELEASE:
                  hid_structure.hid_key_release(Index());
                  break;
              case HID_KEY_RELEASE_OK:
                  bIsReleasedKeySendOK = true;
                  break;
          }
      }
  };
}
