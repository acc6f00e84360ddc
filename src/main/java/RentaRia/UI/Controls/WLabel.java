package RentaRia.UI.Controls;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * WLabel control.
*/
public class WLabel extends WControl
{	
	private String m_Text    = "";
	private String m_TextID  = "";
	private int    m_TextAlign = 1;


	
	/**
	 * Default constructor.
	 */
	public WLabel()
	{
		this.setFont(new Font("SansSerif",Font.PLAIN,12));
		this.setFocusable(false);
	}




	//----------- METHODES --------------------------------//

	/**
	 * Cleans up any resources being used.
	 */
	public void Dispose()
	{
		super.Dispose();
		
	}


	/**
	 * Paints control.
	 */
	public void paintComponent(Graphics g)
	{
		// The whole area is then overpainted from the buffer, background included.
		super.paintComponent(g);
		
		BufferedImage paintBuffer = (BufferedImage)createImage(getBounds().width,getBounds().height);
		Graphics2D g2 = paintBuffer.createGraphics();
		
		Paint(g2);
		g2.dispose();
		
		g.drawImage(paintBuffer,0,0,this);
	}


	/**
	 * Paints control.
	 */
	private void Paint(Graphics2D g)
	{
		// Calc text rect.
		Rectangle txtRect = new Rectangle(0,0,getWidth() - 4,getHeight() - 2);
		//--- Draw background -----
		g.setColor(this.getViewStyle().getFormColor());
		g.fillRect(0,0,getWidth(),getHeight());
		//--------------------
		// ShadowText   
		g.setColor(this.getViewStyle().getTextShadowColor()); 
		// Draw order matters: shadow at +2, then the 3D copy at +1, then the main text at the
		// original position, so the main text ends on top.
		Rectangle sRect = new Rectangle(txtRect.x + 2,txtRect.y + 2,txtRect.width,txtRect.height);
		Paint.DrawText(g,this.getFont(),this.getText(),sRect,m_TextAlign);
		// 3DText	
		g.setColor(this.getViewStyle().getText3DColor()); 
		Rectangle dRect = new Rectangle(txtRect.x + 1,txtRect.y + 1,txtRect.width,txtRect.height);
		Paint.DrawText(g,this.getFont(),this.getText(),dRect,m_TextAlign);
		// Text
		g.setColor(this.getViewStyle().getTextColor()); 
		Paint.DrawText(g,this.getFont(),this.getText(),txtRect,m_TextAlign);
	}


	/**
	 * Is called when language has changed.
	 */
	protected void OnLanguageChanged()
	{
		// getText resolves the language on each paint, so a repaint is enough to pick up the new
		// language.
		this.repaint();
	}


	/**
	 * Sets text info.
	 * @param text Text in system default language.
	 * @param textID Text id.
	 * @param wText WText that is used to resolve text languages. If null, then Text is used as default text always.
	 */
	public void SetTextInfo(String text,String textID,WText wText)
	{
		this.setText(text);
		this.setTextID(textID);
		this.setWText(wText);
	}




	//------- PROPERTIES --------------------------//

	/**
	 * Gets label text.
	 */
	public String getText()
	{
		// The text is looked up through WText only when both a WText and a non-empty text ID are
		// set. Otherwise the plain text is returned.
		if(this.getWText() != null && this.getTextID().length() > 0){
			return this.getWText().get(this.getTextID());
		}
		else{
			return this.m_Text;
		}
	}

	
	/**
	 * Sets label text.
	 */
	public void setText(String value)
	{
		// This compares references, so an equal string in a new object still causes a repaint.
		if(this.m_Text != value){
			this.m_Text = value;

			this.repaint();
		}
	}


	/**
	 * Gets text id.
	 */
	public String getTextID()
	{
		return this.m_TextID;
	}


	/**
	 * Sets text id.
	 */
	public void setTextID(String value)
	{
		this.m_TextID = value;
	}


	/**
	 * Gets label text align.
	 */
	public int getTextAlign()
	{
		return this.m_TextAlign;
	}

	
	/**
	 * Sets label text align.
	 */
	public void setTextAlign(int value)
	{
		if(this.m_TextAlign != value){
			this.m_TextAlign = value;

			this.repaint();
		}
	}

}
