/*
 * A borderless window, owned by the window that holds the given component, shows a drag preview:
 * it fills itself with a colour and draws an optional image over it. One of two Show overloads
 * places, sizes and shows it. UpdatePosition then moves it while the drag goes on.
 */
package RentaRia.UI.Controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Window shown while dragging.
 */
public class WDragWindow extends JWindow
{
	private Image   m_pImage = null;
	/**
	 * The fill colour paint uses; it stays black unless the colour overload of Show sets it.
	 */
	private Color   m_pColor = Color.BLACK;
	private Object  m_pTag   = null;

	
	/**
	 * Default constructor.
	 */
	public WDragWindow(Component parent)
	{
		super(SwingUtilities.getWindowAncestor(parent));
		// Set horizontal resize cursor.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
	}
		

	public void paint(Graphics g)
	{
		// Draw background.
		g.setColor(m_pColor);
		g.fillRect(0,0,getWidth(),getHeight());
		
		// Draw image
		if(m_pImage != null){
			// The image is drawn at its own size, so any area it does not cover shows the fill
			// colour.
			g.drawImage(m_pImage,0,0,this);
		}
	}
	
	
	public void Show(int x,int y,int width,int height,Image image)
	{
		m_pImage = image;

		// Not focusable, so showing the window does not take keyboard focus from the component
		// being dragged.
		this.setFocusable(false);
		this.setLocation(x,y);
		this.setSize(width,height);
		this.setVisible(true);
	}

	
	public void Show(int x,int y,int width,int height,Color color)
	{
		m_pColor = color;

		this.setFocusable(false);
		this.setLocation(x,y);
		this.setSize(width,height);
		this.setVisible(true);
	}

	/**
	 * Updates window drawing position.
	 */
	public void UpdatePosition(int x)
	{
		// Keeps the current y, so the window only slides sideways, matching the horizontal resize
		// cursor.
		this.setLocation(x,this.getLocation().y);
	}
	
	
	/**
	 * Updates window drawing position.
	 */
	public void UpdatePosition(int x,int y)
	{
		this.setLocation(x,y);
	}
	
	
	/**
	 * Gets tag object.
	 */
	public Object getTag()
	{
		// Returns whatever object the caller stored with setTag.
		return m_pTag;
	}
	
	
	/**
	 * Sets tag object.
	 */
	public void setTag(Object value)
	{
		m_pTag = value;
	}
}
