/*
 * Paints a text-edit frame with a button at one end and turns a mouse release over that button
 * into ActionEvents for registered listeners. The mouse handlers record the pointer position and
 * the pressed buttons, and each paint reads that state to choose the hover, pressed and border
 * colours. getButtonRect and getEditRect derive the layout from the current size and
 * m_ButtonWidth. Subclasses place their own editor in getEditRect by overriding SizeChanged, which
 * paintComponent calls when the size differs from the last one it stored.
 */
package RentaRia.UI.Controls;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

/**
 * ButtonEdit.
 */
public class WButtonEdit_base extends WControl implements MouseListener,MouseMotionListener
{
    /**
     * Holds the button-clicked listeners as class and listener pairs.
     */
    private EventListenerList m_pListners       = null;           
    private boolean           m_Editable        = true;    
    private boolean           m_Selectable      = true;
    // 3 = button on the right side, 2 = button on the left side
    private int               m_ButtonAlign     = 3;
    private int               m_ButtonWidth     = 18;
    private Image             m_pButtonImage    = null;
    private boolean           m_DrawBorders     = true;

    /**
     * Last pointer position from mouseMoved; it is reset to (-1,-1) on exit so that the hover
     * tests fail.
     */
    private Point             m_MousePos        = new Point(-1,-1);
    /**
     * Extended modifiers of the last press; set back to zero on release.
     */
    private int               m_MouseModifiers  = 0;
    /**
     * Holds "Button" while the pointer is over the button and is empty otherwise, so mouseMoved
     * repaints only when that changes.
     */
    private String            m_HittedObject    = "";
    /**
     * Last size passed on through SizeChanged.
     */
    private Dimension         m_Size            = new Dimension(0,0);

    public WButtonEdit_base()
    {        
        m_pListners = new EventListenerList();

        addMouseListener(this);
        addMouseMotionListener(this);
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);        
        
        if(m_Size != getSize()){
            m_Size = getSize();
            // Subclasses reposition their child components here before Draw paints at the same
            // size.
            SizeChanged();
        }

        Draw((Graphics2D)g);
    }

    protected void SizeChanged()
    {
    }

    private Rectangle getTriangleRect(Rectangle buttonRect)
    {
        // Insets the triangle 4 px from the left, 7 from the top, 3 from the right and 5 from the
        // bottom of the button: a 17×18 button gives a 10×6 triangle at (x+4, y+7).
        return new Rectangle(buttonRect.x + 4,buttonRect.y + 7,buttonRect.width - 7,buttonRect.height - 12);
    }

    private void Draw(Graphics2D g)
    {
        Rectangle clientRect = new Rectangle(0,0,getSize().width,getSize().height);
        // The border is highlighted while the control is enabled and either holds focus somewhere
        // inside it or has the pointer within its bounds.
        boolean hot = isEnabled() && (Utils.ContainsFocus(this) || clientRect.contains(m_MousePos));
        
        // Fill control rect
        g.setColor(getViewStyle().GetEditColor(!getEditable(),isEnabled(),Utils.ContainsFocus(this)));
        g.fill(clientRect);

        // Fill button rect
        boolean buttonHot = getButtonRect().contains(m_MousePos) && isEnabled() && getSelectable();
        // The pressed colour needs the left button alone; a press with Shift or another button
        // held gives a different modifier value and draws the button unpressed.
        g.setColor(getViewStyle().GetButtonColor(buttonHot,(m_MouseModifiers == MouseEvent.BUTTON1_DOWN_MASK)));
        g.fill(getButtonRect());

        g.setColor(Color.BLACK);
        // Draw button image
        if(m_pButtonImage == null){
            if(isEnabled() && getSelectable()){
                g.setColor(Color.BLACK);
            }
            else{
                g.setColor(Color.GRAY);
            }
            // Without an image a triangle is drawn, grey when the button cannot be clicked.
            Paint.DrawTriangle(g,getTriangleRect(getButtonRect()),2);
        }
        else{
            if(isEnabled() && getSelectable()){
                g.drawImage(m_pButtonImage,getButtonRect().x,getButtonRect().y,getButtonRect().width,getButtonRect().height,this);
            }
            else{
                // Images are scaled to fill the button rectangle and grayed while the control is
                // disabled or not selectable.
                g.drawImage(Paint.CreateGrayedImage(this,m_pButtonImage),getButtonRect().x,getButtonRect().y,getButtonRect().width,getButtonRect().height,this);
            }
        }

        // Draw control borders
        if(m_DrawBorders){
            g.setColor(getViewStyle().GetBorderColor(hot));
            g.drawRect(0,0,getWidth() - 1,getHeight() - 1);
                        
            // Draw vertical line between button and edit area
            if(m_ButtonAlign == SwingConstants.LEFT){
                // The divider sits on the edge of the button that faces the edit area.
                g.drawLine((int)getButtonRect().getMaxX(),0,(int)getButtonRect().getMaxX(),getHeight());
            }
            else{
                g.drawLine(getButtonRect().x,0,getButtonRect().x,getHeight());
            }
        }
    }

    //--- Mouse events ----------------------------

    public void mousePressed(MouseEvent e)
    {
        // Draw checks the stored modifiers to show the button pressed.
        m_MouseModifiers = e.getModifiersEx();
        repaint();
    }

    public void mouseReleased(MouseEvent e)
    {
        m_MouseModifiers = 0;        
        if(isEnabled() && getSelectable()){
            // The hit test uses the position last stored by mouseMoved; mouseDragged does not
            // update it, so the click counts when the pointer was over the button before the
            // press.
            if(getButtonRect().contains(m_MousePos)){
                RaiseButtonClicked();
            }
        }
        repaint();
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
        repaint();
    }

    public void mouseExited(MouseEvent e)
    {
        m_MousePos = new Point(-1,-1);
        repaint();
    }

    public void mouseMoved(MouseEvent e)
    {
        m_MousePos = e.getPoint();

        String hittedObject = "";
        if(getButtonRect().contains(m_MousePos)){
            hittedObject = "Button";
        }       
        
        // Last hitted object has changed, need to repaint.
        if(m_HittedObject != hittedObject){
            m_HittedObject = hittedObject;
            repaint();
        }
    }

    public void mouseDragged(MouseEvent e)
    {
    }

    //---------------------------------------------

    private Rectangle getButtonRect()
    {
        if(m_ButtonAlign == 3){
            // Example with a width of 100 and m_ButtonWidth 18: the right-aligned button is at x
            // 82, 17 wide and getHeight()-2 high, inside the 1 px border.
            return new Rectangle(getWidth() - m_ButtonWidth ,1,m_ButtonWidth - 1,getHeight() - 2);
        }
        else{
            return new Rectangle(1,1,m_ButtonWidth - 1,getHeight() - 2);
        }
    }

    protected Rectangle getEditRect()
    {
        if(m_ButtonAlign == 3){
            // Same example: right alignment gives the edit area x 2 and a width of 100-17-4=79;
            // left alignment starts it after the button, at 18+2=20, with the same width.
            return new Rectangle(2,1,(getWidth() - getButtonRect().width) - 4,getHeight() - 2);
        }
        else{
            return new Rectangle((int)getButtonRect().getMaxX() + 2,1,(getWidth() - getButtonRect().width) - 4,getHeight() - 2);
        }
    }

    public boolean getEditable()
    {
        return m_Editable;
    }

    public void setEditable(boolean value)
    {
        if(m_Editable != value){
            // Only the flag changes here; the colours follow at the next paint or in a subclass
            // override.
            m_Editable = value;
        }
    }

    public boolean getSelectable()
    {
        return m_Selectable;
    }

    public void setSelectable(boolean value)
    {
        if(m_Selectable != value){
            m_Selectable = value;
            repaint();
        }
    }

    public Image getButtonImage()
    {
        return m_pButtonImage;
    }

    public void setButtonImage(Image value)
    {
        if(m_pButtonImage != value){
            // The new image shows at the next paint.
            m_pButtonImage = value;
        }
    }

    public void setDrawBorders(boolean value)
    {
        // Takes effect at the next paint.
        m_DrawBorders = value;
    }

    public void addButtonClickedListener(ActionListener l)
    {
        m_pListners.add(ActionListener.class,l);
    }

    public void removeButtonClickedListener(ActionListener l)
    {
        m_pListners.remove(ActionListener.class,l);
    }

    protected void RaiseButtonClicked()
    {
        Object[] listeners = m_pListners.getListenerList();
		// EventListenerList stores each class at an even index with its listener right after it,
		// so every ActionListener entry is called with a new event whose source is this control,
		// with id 1 and an empty command.
		for(int i = 0; i < listeners.length; i++){
			if(listeners[i] == ActionListener.class){
				((ActionListener)listeners[i+1]).actionPerformed(new ActionEvent(this,1,""));
			}
		}
    }
}
