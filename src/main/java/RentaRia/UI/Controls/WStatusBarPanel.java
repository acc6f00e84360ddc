package RentaRia.UI.Controls;

import javax.swing.ImageIcon;

/**
 * WStatusBarPanel.
 */
public class WStatusBarPanel
{
	/**
	 * Each setter calls UI_Changed on this bar, but only when the value actually changes.
	 */
	private WStatusBar m_pStatusBar = null;
	private String     m_Text       = "";
	private ImageIcon  m_pIcon      = null;
	/**
	 * Used until setWidth; an auto-size panel ignores it when it is the first auto-size panel.
	 */
	private int        m_Width      = 50;
    private boolean    m_AutoSize   = false;
	
	
	/**
	 * Default constructor.
	 */
	protected WStatusBarPanel(WStatusBar statusBar)
	{
		m_pStatusBar = statusBar;
	}
	
	
	/**
	 * Gets panel displaying text.
	 */
	public String getText()
	{
		return m_Text;
	}
	
	
	/**
	 * Sets panel displaying text.
	 */
	public void setText(String value)
	{
		if(!m_Text.equals(value)){
			m_Text = value;
			m_pStatusBar.UI_Changed();
		}
	}
	
	
	/**
	 * Gets panel icon, null if no icon specified.
	 */
	public ImageIcon getIcon()
	{
		return m_pIcon;
	}
	
	
	/**
	 * Sets panel icon.
	 */
	public void setIcon(ImageIcon value)
	{
		// Reference comparison: a different but equal ImageIcon instance still triggers a redraw.
		if(m_pIcon != value){
			m_pIcon = value;
			m_pStatusBar.UI_Changed();
		}
	}
	
	
	/**
	 * Gets panel width in pixels.
	 */
	public int getWidth()
	{
		return m_Width;
	}
	
	
	/**
	 * Sets panel width in pixels.
	 */
	public void setWidth(int value)
	{
		if(m_Width != value){
			m_Width = value;
			m_pStatusBar.UI_Changed();
		}
	}
    
    
	/**
	 * Gets if panel must be sized automatically.
	 */
	public boolean getAutoSize()
	{
		return m_AutoSize;
	}
    
    
	/**
	 * Sets if panel must be sized automatically.
	 */
	public void setAutoSize(boolean value)
	{
		if(m_AutoSize != value){
			m_AutoSize = value;
			m_pStatusBar.UI_Changed();
		}
	}
}
