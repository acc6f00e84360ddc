package RentaRia.UI.Controls;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * WHyperlink control.
*/
public class WHyperlink extends WControl
{
	private EventListenerList m_pListners   = null;
	private String            m_Text        = "";
	private int               m_TextAlign   = 1;
	private boolean           m_MouseIn     = false;

	
	/**
	 * Default constructor.
	 */
	public WHyperlink()
	{
		this.m_pListners = new EventListenerList();

		// Attach events.
		this.addMouseListener(new MouseAdapter(){
			public void mouseEntered(MouseEvent e)
			{
				OnMouseEntered();
			}

			public void mouseExited(MouseEvent e)
			{
				OnMouseExited();
			}

			public void mouseReleased(MouseEvent e)
			{
				// A click is raised on every mouse release the control receives, for any button,
				// with no check that a press happened inside it.
				OnMouseReleased();
			}
		});
	}




	//----------- METHODES --------------------------------//

	/**
	 * Paints control.
	 */
	public void paintComponent(Graphics g)
	{
		// A new off-screen image the size of the control is built on every paint and then copied
		// in one draw.
		BufferedImage paintBuffer = (BufferedImage)createImage(getBounds().width,getBounds().height);
		Graphics2D g2 = paintBuffer.createGraphics();
				
		Paint(g2,this.m_MouseIn);
		g2.dispose();
		
		g.drawImage(paintBuffer,0,0,this);
	}

	
	/**
	 * Paints hyper link.
	 */
	private void Paint(Graphics2D g,boolean hot)
	{
		// Calc text rect.
		Rectangle txtRect = new Rectangle(0,0,getWidth() - 4,getHeight() - 2);
		//--- Draw background -----
		g.setColor(ViewStyle.getstaticViewStyle().getFormColor());
		g.fillRect(0,0,getWidth(),getHeight());
		//--------------------
		g.setColor(Color.BLUE);
		Paint.DrawText(g,this.getFont(),this.getText(),txtRect,this.m_TextAlign);
	}


	/**
	 * Is called when mouse pointer has entered the control.
	 */
	private void OnMouseEntered()
	{
		this.m_MouseIn = true;
		this.repaint();
		// The cursor is set on the root window, not on this control. Leaving the control sets the
		// root back to the default cursor, whatever it showed before.
		SwingUtilities.getRoot(this).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}


	/**
	 * Is called when mouse pointer has exited the control.
	 */
	private void OnMouseExited()
	{
		this.m_MouseIn = false;
		this.repaint();
		SwingUtilities.getRoot(this).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}


	/**
	 * Is called when mouse button has been released.
	 */
	private void OnMouseReleased()
	{
		RaiseClicked();
	}




	//------- PROPERTIES --------------------------//

	/**
	 * Gets control text.
	 */
	public String getText()
	{
		return this.m_Text;
	}


	/**
	 * Sets control text.
	 */
	public void setText(String value)
	{
		// A null value is stored because equals(null) is false.
		if(!this.m_Text.equals(value)){
			this.m_Text = value;
			this.repaint();
		}
	}


	/**
	 * Gets text align.
	 */
	public int getTextAlign()
	{
		return this.m_TextAlign;
	}


	/**
	 * Sets text align.
	 */
	public void setTextAlign(int value)
	{
		if(this.m_TextAlign != value){
			this.m_TextAlign = value;
			this.repaint();
		}
	}




	//-------- Events handlers ------------------------------------//

	/**
	 * Adds clicked listener.
	 */
	public void addClickedListener(ActionListener l)
	{
		m_pListners.add(ActionListener.class,l);
	}


	public void removeClickedListener(ActionListener l)
	{
		m_pListners.remove(ActionListener.class,l);
	}


	protected void RaiseClicked()
	{
		Object[] listeners = m_pListners.getListenerList();
		// EventListenerList keeps a flat array of (class, listener) pairs, so the listener sits at
		// i + 1. Each listener gets its own ActionEvent with id 1 and an empty command.
		for(int i=0;i < listeners.length;i++){
			if(listeners[i] == ActionListener.class){
				((ActionListener)listeners[i + 1]).actionPerformed(new ActionEvent(this,1,""));
			}
		}
	}

}
