package RentaRia.UI.Controls;

/**
 * <b>WComboItem</b> is a item of WComboBox.
 */
public class WComboItem 
{
	private String m_Text  = "";
	/**
	 * WComboBox.SelectItemByTag matches this with equals.
	 */
	private Object m_Tag = null;


	/**
	 * Default constructor.
	 * @param text Item text.
	 */
	public WComboItem(String text)
    {
		m_Text  = text;		
    }

	
	/**
	 * Returns item Text.
	 */
	public String toString()
	{
		// WComboBox writes this into its text box when an item is picked from the popup.
		return m_Text;
	}
	
	
	/**
	 * Gets item text.
	 */
	public String getText()
	{
		return m_Text;
	}
	
	/**
	 * Sets item text.
	 */
	public void setText(String value)
	{
		// This is a reference comparison on strings.
		if(m_Text != value){
			m_Text = value;
		}
	}


	/**
	 * Gets tag object.
	 * @return
	 */
	public Object getTag()
	{
		return m_Tag;
	}
	
	/**
	 * Sets tag object.
	 * @param value
	 */
	public void setTag(Object value)
	{
		m_Tag = value;
	}
}
