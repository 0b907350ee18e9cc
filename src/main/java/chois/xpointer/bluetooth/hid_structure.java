/*
 * Builds fixed-layout byte frames for mouse, keyboard, consumer and user reports, and hands each
 * one to the Bluetooth sender. Every frame starts with the header byte 0xA1, followed by either a
 * caller-supplied index or a fixed list byte, and then the payload. Each builder stores its frame
 * in a public static field before passing it to SendData. SendData picks one of two singleton
 * senders according to DongleListActivity.checkDeviceApi18(). The methods share only those static
 * buffers, so a frame stays readable there until the next call of the same kind replaces it.
 */
package chois.xpointer.bluetooth;

public class hid_structure
{

	/**
	 * Each field points to the last frame built by its method, and every call allocates a new
	 * array. The two mouse methods share MouseData, and the two key methods share KeyData.
	 */
	public static byte []  MouseData = null;
	public static byte []  KeyData = null;
	public static byte []  ConsumerData = null;
	public static byte []  UserData = null;
	
	
	/**
	 * Mouse frame layout: [0]=0xA1, [1]=indexs, [2]=report ID 0x02, [3..7]=buttons, x, y, wheel,
	 * hun. Bytes 8 to 10 stay zero because a new Java array is zero-filled, so the frame is always
	 * 11 bytes long.
	 */
	public static void hid_mouse_send_byte(byte indexs, byte buttons, byte mousex, byte mousey, byte wheel, byte hun)
	{
		//element pos : 1    
		
		//11byte 
		// Header 1List 2ID 5 Payload(pbutton 1,x 1,y 1,wheel 1,hun 1) 	
		
		//header 
		MouseData = new byte[11];
		MouseData[0] = (byte)0xA1;
		MouseData[1] = indexs;
		
		//ID 
		MouseData[2] = 0x02;  
	    
		//mouse payload 
		MouseData[3] = buttons;
		MouseData[4] = mousex;
		MouseData[5] = mousey;  
		MouseData[6] = wheel;
		MouseData[7] = hun;
		
		//Send MD
		hid_structure.SendData(MouseData);

		
	}
	
	/**
	 * Sends the same report ID 0x02 frame with buttons, x, y and wheel set to zero. Byte 7 is not
	 * written but is also zero because the array is new, so the whole payload is empty.
	 */
	public static void hid_mouse_realese_send_byte(byte indexs)
	{
		//element pos : 1    
		
		//11byte 
		// Header 1List 2ID 5 Payload(pbutton 1,x 1,y 1,wheel 1,hun 1) 	
		
		//header 
		MouseData = new byte[11];
		MouseData[0] = (byte)0xA1;
		MouseData[1] = indexs;
		
		//ID 
		MouseData[2] = 0x02;  
	    
		//mouse payload 
		MouseData[3] = 0x0;
		MouseData[4] = 0x0;
		MouseData[5] = 0x0;  
		MouseData[6] = 0x0;
		
		//Send MD
		hid_structure.SendData(MouseData);
		
	}
	
	
	
	/**
	 * The list byte is fixed at 0x08 and there is no index parameter. The four values go into
	 * bytes 2 to 5, and bytes 6 to 10 stay zero.
	 */
	public static void hid_consumer_send_byte(byte value1, byte value2, byte value3, byte value4)
	{
		
		
		
		//11byte
		//header 
		
		ConsumerData = new byte[11];
		ConsumerData[0] = (byte)0xA1;
		
		//list 
		ConsumerData[1] = 0x08;
		
		//액션 4개 빈값도 들어옴 
		ConsumerData[2] = value1;
		ConsumerData[3] = value2;
		ConsumerData[4] = value3; 
		ConsumerData[5] = value4;
		
		
	   
		hid_structure.SendData(ConsumerData);
	
	}
	
	/**
	 * Keyboard frame: report ID 0x01 at [2], modifier at [3], and a single key code at [5]; every
	 * other byte is zero. Only one key is carried per frame, so pressing a second key replaces the
	 * first.
	 */
	public static void hid_key_press(byte indexs, byte modifier, byte key)
	{
		
	    
	
		KeyData = new byte[11];
		KeyData[0] = (byte)0xA1;
		KeyData[1] = indexs;
		
	KeyData[2] = 0x01; 
	KeyData[3] = modifier;//command 
	KeyData[4] = 0;
	KeyData[5] = key;  
	KeyData[6] = 0;
	KeyData[7] = 0;
	KeyData[8] = 0;
	KeyData[9] = 0; 
	KeyData[10] = 0; 
	
	hid_structure.SendData(KeyData);
			
	}
	
	/**
	 * Same layout as hid_key_press with every byte after the ID zeroed, which reports no modifier
	 * and no key held.
	 */
	public static void hid_key_release(byte indexs)
	{
		

		
		
	    
		KeyData = new byte[11];
		KeyData[0] = (byte)0xA1;
		KeyData[1] = indexs;
		
	 KeyData[2] = 0x01; 
		KeyData[3] = 0;//command 
		KeyData[4] = 0;
		KeyData[5] = 0;  
		KeyData[6] = 0;
		KeyData[7] = 0;
		KeyData[8] = 0;
		KeyData[9] = 0; 
		KeyData[10] = 0; 
	      
		hid_structure.SendData(KeyData);
		
	
	
		
	}
	
	
	/**
	 * Only this frame is 7 bytes long: header, fixed list byte 0x07, then the five values in
	 * order.
	 */
	public static void hid_user_send_byte(byte value1, byte value2, byte value3, byte value4 , byte value5)
	{
		
		
		
		// Header 1, List 1, Payload 5
		UserData = new byte[7];
		UserData[0] = (byte)0xA1;
		//리스트 
		UserData[1] = 0x07;
		
		//payload
		UserData[2] = value1;
		UserData[3] = value2;
		UserData[4] = value3;
		UserData[5] = value4;
		UserData[6] = value5;
		
		
		
		//Send MD 
		hid_structure.SendData(UserData);
	
	}
	
	/**
	 * If the chosen singleton's getInstance() returns null, the frame is dropped without any error
	 * reaching the caller.
	 */
	private static void SendData(byte [] data )
	{
		
		
		if(DongleListActivity.checkDeviceApi18())
		{
			BleSingletonGoogleApi ble_api = BleSingletonGoogleApi.getInstance();
			
			if(ble_api != null)
			{
				ble_api.send(data);
			}
			
		}
		else
		{
			BleSingleton ble = BleSingleton.getInstance();
			
			if(ble != null)
			{
				ble.send(data);
			}
		}
		
		
	}
	
}
