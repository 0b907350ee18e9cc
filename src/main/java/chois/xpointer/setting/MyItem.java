/*
 * Holds one list entry's name and icon drawable id; the list adapter reads and overwrites these
 * fields directly.
 */
package chois.xpointer.setting;

public class MyItem {
	String Name;
	int Icon;


	public MyItem(int aIcon, String aName) {
		Icon = aIcon;
		Name = aName;
	}
	
	public int getIcon () {
		return Icon;
	}
	
	public void setIcon(int aIcon) {
		Icon = aIcon;
	}
	
	public String getName() {
		return Name;
	}
	
	public void setName(String aName) {
		Name = aName;
	}
}
