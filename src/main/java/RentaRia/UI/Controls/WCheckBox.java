package RentaRia.UI.Controls;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.event.EventListenerList;

/**
 *  <code>WCheckBox</code> is a check box control. 
 */
public class WCheckBox extends WControl{
	/**
	 * Listeners are stored under ActionListener.class and receive the CheckedChanged event.
	 */
	private EventListenerList m_pListners = null;
	private boolean           m_Checked  = false;
    private boolean           m_ReadOnly = false;
    /**
     * Check area alignment: 1 is center, 2 is left, 3 is right. Left is the default.
     */
    private int               m_CheckAreaAlign = 2;
    /**
     * (-1,-1) means the mouse is outside the control. The client rectangle starts at 0,0, so it
     * never contains this point and the border is not drawn hot.
     */
    private Point             m_MousePos  = new Point(-1,-1);

    /**
     * Default constructor.
     */
    public WCheckBox()
    {
        // The list must exist before any add or remove listener call.
        m_pListners = new EventListenerList();

        // Must be focusable so the control receives the space key and shows the focus highlight.
        this.setFocusable(true);
        // Only the check rectangle is painted, so the rest of the parent shows through.
        this.setOpaque(false);        
        // 12x12 is the size of the check rectangle.
        this.setMinimumSize(new Dimension(12,12));


        this.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent e){
                OnFocusGained(e);
            }
            public void focusLost(FocusEvent e){
                OnFocusLost(e);
            }        	
        });
        this.addKeyListener(new KeyAdapter(){
        	public void keyReleased(KeyEvent e){
                OnKeyReleased(e);
            }        	
        });
        this.addMouseListener(new MouseAdapter(){
            public void mousePressed(MouseEvent e){
                OnMousePressed(e);                
            }
            public void mouseReleased(MouseEvent e){
               OnMouseReleased(e);                
            }
            public void mouseEntered(MouseEvent e){
                OnMouseEntered(e);
            }
            public void mouseExited(MouseEvent e){
                OnMouseExited(e);
            }        	
        });
        this.addMouseMotionListener(new MouseMotionAdapter(){
        	public void mouseMoved(MouseEvent e){
        		OnMouseMoved(e);
        	}
        });        
    }

    /**
     * Is called when this compoennet is painted.
     * @param g
     */
    public void paintComponent(Graphics g)
    {
    	Rectangle clientRect = new Rectangle(0,0,this.getSize().width,this.getSize().height);
    	
    	// The border is hot while the control has focus or the last known mouse position lies
    	// inside it.
    	boolean hot = this.hasFocus() || clientRect.contains(m_MousePos);
        DrawCheckBox((Graphics2D)g,hot);
    }

    /**
     * Draws check box.
     * @param g
     * @param hot If true, border is drawn highlighted.
     */
    private void DrawCheckBox(Graphics2D g,boolean hot)
    {
        //--- Fill check area -----------------------------------------------------------------
        g.setColor(this.getViewStyle().GetEditColor(this.getReadOnly(),this.isEnabled(),this.hasFocus()));
        // Fill first so the check mark and border are drawn on top of it.
        g.fill(this.getCheckRect());
        //--- Draw check image ----------------------------------------------------------------
        if(m_Checked){
            g.setColor(Color.BLACK);
            // The tick is seven vertical strokes, each 3 pixels tall, at x+3..x+9. They go down to
            // y+7..y+9 at x+5, then rise to y+3..y+5 at x+9. The offsets assume the 12x12
            // rectangle.
            g.drawLine(this.getCheckRect().x + 3,this.getCheckRect().y + 5,this.getCheckRect().x + 3,this.getCheckRect().y + 5 + 2);
            g.drawLine(this.getCheckRect().x + 4,this.getCheckRect().y + 6,this.getCheckRect().x + 4,this.getCheckRect().y + 6 + 2);
            g.drawLine(this.getCheckRect().x + 5,this.getCheckRect().y + 7,this.getCheckRect().x + 5,this.getCheckRect().y + 7 + 2);
            g.drawLine(this.getCheckRect().x + 6,this.getCheckRect().y + 6,this.getCheckRect().x + 6,this.getCheckRect().y + 6 + 2);
            g.drawLine(this.getCheckRect().x + 7,this.getCheckRect().y + 5,this.getCheckRect().x + 7,this.getCheckRect().y + 5 + 2);
            g.drawLine(this.getCheckRect().x + 8,this.getCheckRect().y + 4,this.getCheckRect().x + 8,this.getCheckRect().y + 4 + 2);
            g.drawLine(this.getCheckRect().x + 9,this.getCheckRect().y + 3,this.getCheckRect().x + 9,this.getCheckRect().y + 3 + 2);
        }
        //--- Draw border -------------------------------------------------------------------
        g.setColor(this.getViewStyle().GetBorderColor(this.isEnabled() && hot));
        // draw() outlines x..x+12, which is 13 pixels. That is why getCheckRect subtracts 13. With
        // height 20 the box starts at row 3 and its border ends at row 15.
        g.draw(this.getCheckRect());
    }


    /* EVENT HANDLING METHODS........................................*/

    /**
     * Is called when this control gains focus.
     * @param e
     */
    private void OnFocusGained(FocusEvent e)
    {
        this.repaint();
    }

    /**
     * Is called when this control loses focus.
     * @param e
     */
    private void OnFocusLost(FocusEvent e)
    {
        this.repaint();
    }
    

    /**
     * Is called when any keyboard key is released.
     * @param e
     */
    private void OnKeyReleased(KeyEvent e)
    {
        // Toggle before raising so listeners read the new state. Disabled or read-only controls
        // ignore the key.
        if(e.getKeyCode() == KeyEvent.VK_SPACE && this.isEnabled() && m_ReadOnly == false){
            this.ToggleChecked();
            this.RaiseCheckedChanged();
        }
    }

    /**
     * Repaints this control.
     * @param e
     */
    private void OnMousePressed(MouseEvent e)
    {
        this.repaint();
    }
    
    /**
     * Toggles checked status and fires CheckedChanged event.
     * @param e
     */
    private void OnMouseReleased(MouseEvent e)
    {
        // A release anywhere on the control toggles, not only over the check rectangle; one
        // dragged off the control cancels.
        if(this.isEnabled() && m_ReadOnly == false && this.contains(e.getPoint())){
            this.ToggleChecked();
            this.RaiseCheckedChanged();
        }
    }    


    /**
     * Repaints this control.
     * @param e
     */
    private void OnMouseEntered(MouseEvent e)
    {
        m_MousePos = e.getPoint();

        this.repaint();
    }
    
    /**
     * Repaints this control.
     * @param e
     */
    private void OnMouseExited(MouseEvent e)
    {
        // Reset so the next paint no longer treats the control as hot.
        m_MousePos = new Point(-1,-1);

        this.repaint();
    }
    
    /**
     * Is called when mouse moved.
     * @param e
     */
    public void OnMouseMoved(MouseEvent e)
    {
        // The position is only stored. Moving alone does not repaint.
        m_MousePos = e.getPoint();
    }

    /* METHODS.......................................................*/

    /**
     * Toggles checked property between true and false.
     */
    public void ToggleChecked()
    {
        // Repaints but does not raise CheckedChanged. The user-input handlers raise it themselves.
        if(m_Checked){
            m_Checked = false;
        }
        else{
            m_Checked = true;
        }
        this.repaint();
    }

    /**
     * Gets cehcked status.
     */
    public boolean getChecked()
    {
        return m_Checked;
    }

    /**
     * Sets checked status.
     */
    public void setChecked(boolean value)
    {
        // Does not raise CheckedChanged. It repaints only when the value actually changes.
        if(m_Checked != value){
            m_Checked = value;
            this.repaint();
        }
    }

    /**
     * Gets if checkbox is readonly.
     */
    public boolean getReadOnly()
    {
        return m_ReadOnly;
    }

    /**
     * Sets checkbox readonly.
     */
    public void setReadOnly(boolean value)
    {
        // Only blocks toggling by the user. No repaint happens, so the fill colour updates at the
        // next paint.
        if(m_ReadOnly != value){
            m_ReadOnly = value;
        }
    }

    /**
     * Gets chekcbox area align. Valid values are: 1 (center), 2 (left), 3 (right).
     */
    public int getCheckAreaAlign()
    {
        return m_CheckAreaAlign;
    }

    /**
     * Sets chekcbox area align. Valid values are: 1 (center), 2 (left), 3 (right).
     */
    public void setCheckAreaAlign(int value)
    {
        if(m_CheckAreaAlign != value){
            m_CheckAreaAlign = value;
            this.repaint();
        }
    }

    /**
     * Gets check rectangle.
     */
    private Rectangle getCheckRect()
    {
        // Only 1, 2 and 3 give a rectangle. Any other value returns null.
        switch(m_CheckAreaAlign)
        {
            case 1:
                // Example: width 40 gives x = (40-12)/2 = 14.
                return new Rectangle((this.getWidth() - 12) / 2,(this.getHeight() - 13) / 2,12,12);
            case 2:
                return new Rectangle(0,(this.getHeight() - 13) / 2,12,12);                
            case 3:
                // Right align with width 100 gives x = 87, so the border ends on the last pixel
                // column, 99.
                return new Rectangle(this.getWidth() - 13,(this.getHeight() - 13) / 2,12,12);  
            default:
                return null;                
        }
    }

    /**
     * Add CheckedChanged event listner.
     * @param l ActionListner.
     */
    public void addCheckedChangedListener(ActionListener l)
    {
        m_pListners.add(ActionListener.class,l);
    }

    /**
     * Remove CheckedChanged event listner.
     * @param l ActionListner.
     */
    public void removeCheckedChangedListener(ActionListener l)
    {
        m_pListners.remove(ActionListener.class,l);
    }

    /**
     * Raise CheckedChanged event.
     */
    protected void RaiseCheckedChanged()
    {
        Object[] listeners = m_pListners.getListenerList();
        for (int i = 0; i < listeners.length; i++) {
            // The array holds pairs of (class, listener), so the listener is at i+1. Each listener
            // gets a new event with id 1 and an empty command.
            if (listeners[i] == ActionListener.class) {
                ((ActionListener)listeners[i + 1]).actionPerformed(new ActionEvent(this,1,""));
            }          
        }  
    }
}
