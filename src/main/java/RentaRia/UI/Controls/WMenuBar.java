package RentaRia.UI.Controls;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.event.EventListenerList;

/**
 * WMenuBar control.
*/
public class WMenuBar extends WControl implements WContextMenuListener
{
	private EventListenerList m_pListners   = null;
	private ArrayList<WMenuItem> m_pItems = null;
	private WMenuItem         m_pHotItem    = null;
	private WContextMenu      m_pActiveSubMenu = null;
	private Point             m_MousePos    = new Point(-1,-1);
	private BufferedImage     m_pPaintBuffer    = null;
	private Graphics2D        m_pPaintGraphics  = null;

	
	/**
	 * Default constructor.
	 */
	public WMenuBar()
	{
		this.m_pListners = new EventListenerList();
		this.m_pItems    = new ArrayList<WMenuItem>();
                
		this.setFocusable(true);

		// Attach events.
		this.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent e)
			{
				OnFocusGained(e);
			}

			public void focusLost(FocusEvent e)
			{
				OnFocusLost(e);
			}		
		});
		this.addMouseListener(new MouseAdapter(){
			public void mouseReleased(MouseEvent e)
			{
				OnMouseReleased(e);
			}

			public void mouseExited(MouseEvent e)
			{
				OnMouseExited(e);
			}
		});
		this.addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseMoved(MouseEvent e)
			{
				OnMouseMoved(e);
			}
		});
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
	 * Is called when ViewStyle has changed.
	 */
	protected void OnViewStyleChaned()
	{
		// The graphics belongs to the old buffer and is disposed here, and the buffer is dropped
		// so paintComponent builds a new one.
		if(this.m_pPaintGraphics != null){
			this.m_pPaintGraphics.dispose();
			this.m_pPaintGraphics = null;
		}
		this.m_pPaintBuffer = null;

		this.repaint();
	}
        
        
        protected void OnLanguageChanged()
        {
            // Dropping the buffer forces Calculate to run again on the next paint. Item widths
            // follow the translated text.
            this.m_pPaintBuffer = null;
            this.repaint();
        }


	/**
	 * Paints control.
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		// The buffer is reused until the control size changes or the buffer is dropped. Paint runs
		// only on a new buffer, so any state change must draw into GetPaintGraphics directly or
		// set the buffer to null.
		if(this.m_pPaintBuffer == null || this.m_pPaintBuffer.getWidth() != this.getBounds().width || this.m_pPaintBuffer.getHeight() != this.getBounds().height){
			this.m_pPaintBuffer = (BufferedImage)createImage(getBounds().width,getBounds().height);
			// Dispose graphics of the old buffer.
			if(this.m_pPaintGraphics != null){
				this.m_pPaintGraphics.dispose();
				this.m_pPaintGraphics = null;
			}
			Paint(this.GetPaintGraphics());
		}
		
		g.drawImage(this.m_pPaintBuffer,0,0,this);
	}


	/**
	 * Gets paint graphics.
	 */
	protected Graphics2D GetPaintGraphics()
	{
		// There is one graphics per buffer, created lazily. It is null while there is no buffer,
		// and Paint and DrawItem then do nothing.
		if(this.m_pPaintBuffer != null && this.m_pPaintGraphics == null){
			this.m_pPaintGraphics = this.m_pPaintBuffer.createGraphics();
		}

		return this.m_pPaintGraphics;
	}

	
	/**
	 * Paints control.
	 */
	private void Paint(Graphics2D g)
	{
		if(g == null){
			return;
		}

		g.setColor(this.getViewStyle().getFormColor());
		g.fillRect(0,0,getWidth(),getHeight());
	
		Calculate(g);

		// Draw items
		for(WMenuItem item : this.m_pItems){
			boolean hot = item.getBounds().contains(this.m_MousePos);
			// An item is drawn open when it is hovered while the bar has focus, or when its
			// submenu is the one currently shown.
			this.DrawItem(g,item,hot,(hot && this.hasFocus()) || (item.getSubMenu() != null && item.getSubMenu() == this.m_pActiveSubMenu));
		}
	}


	/**
	 * Paints menu item.
	 */
	private void DrawItem(Graphics2D g,WMenuItem item,boolean hot,boolean open)
	{
		if(g == null){
			return;
		}
		if(item == null){
			return;
		}

		if(item.getEnabled() && this.isEnabled()){
			// Draw Selection/Open boundaries
			if(!hot && !open){
				g.setColor(this.getViewStyle().getFormColor());
				g.fill(item.getBounds());
			}
			else{
				g.setColor(ViewStyle.GetColorFromRgb(182,193,214));						
				g.fill(item.getBounds());
				g.setColor(Color.BLACK);
				g.drawRect(item.getBounds().x,item.getBounds().y,item.getBounds().width - 1,item.getBounds().height - 1);
			}
		}
		else{ // Disabled
			g.setColor(this.getViewStyle().getFormColor());
			g.fill(item.getBounds());
		}

		// Draw text
		if(item.getEnabled() && this.isEnabled()){
			g.setColor(Color.BLACK);
		}
		else{
			g.setColor(Color.GRAY);
		}
		Paint.DrawText(g,this.getFont(),item.getText(),item.getBounds(),1);
	}


	/**
	 * Is called when focus has gained.
	 */
	private void OnFocusGained(FocusEvent e)
	{
	
	}


	/**
	 * Is called when focus has lost.
	 */
	private void OnFocusLost(FocusEvent e)
	{
		// Close active sub menu if any
		if(this.m_pActiveSubMenu != null){
			this.m_pActiveSubMenu.Hide();
			this.m_pActiveSubMenu = null;
		}
	}


	/**
	 * Is called when mouse button has been released.
	 */
	private void OnMouseReleased(MouseEvent e)
	{
		// Only a release while the bar lacks focus opens a submenu. Once focused, hovering opens
		// submenus in OnMouseMoved.
		if(!this.hasFocus()){
			this.grabFocus();

			if(this.m_pHotItem != null && this.m_pHotItem.getSubMenu() != null){
				this.m_pActiveSubMenu = this.m_pHotItem.getSubMenu();
				this.m_pActiveSubMenu.addContextMenuListener(this);
				this.m_pActiveSubMenu.setWText(this.getWText());
				this.m_pActiveSubMenu.Show(
					this.getLocationOnScreen().x + this.m_pHotItem.getBounds().x,
					this.getLocationOnScreen().y + this.getHeight());

				this.DrawItem(GetPaintGraphics(),this.m_pHotItem,true,true);
				this.repaint();
			}
		}
	}


	/**
	 * Is called when mouse has left from component.
	 */
	private void OnMouseExited(MouseEvent e)
	{
		this.m_MousePos = new Point(-1,-1);
		if(this.m_pHotItem != null){
			// The item stays drawn open while its submenu is active, and it stays the hot item so
			// ContextMenuClosed can reset it.
			this.DrawItem(this.GetPaintGraphics(),this.m_pHotItem,false,(this.m_pActiveSubMenu != null && this.m_pHotItem.getSubMenu() == this.m_pActiveSubMenu));
			this.repaint();

		    // Remove item if it won't open submenu
            if(this.m_pActiveSubMenu == null || this.m_pHotItem.getSubMenu() != this.m_pActiveSubMenu){
                this.m_pHotItem = null;
            }
		}	
	}


	/**
	 * Is called when mouse position has changed.
	 */
	private void OnMouseMoved(MouseEvent e)
	{
		if(!this.isEnabled()){
			return;
        }
        		
		this.m_MousePos = e.getPoint();
		WMenuItem inMouseItem = this.getInMouseItem(); // Gets mouse in item.

        // If new item, draw it hot
        if(inMouseItem != this.m_pHotItem){                                                 
            // Close old submenu if it exists and remove hot indicators.
            if(this.m_pActiveSubMenu != null){
                // Every Show adds this bar as a listener, so each switch removes it first to keep
                // one registration.
                this.m_pActiveSubMenu.removeContextMenuListener(this);
                this.m_pActiveSubMenu.Hide();
                this.m_pActiveSubMenu = null;
            }
            
            // Draw old hot item if exists
            if(this.m_pHotItem != null){                                                
                this.DrawItem(GetPaintGraphics(),this.m_pHotItem,false,false);
                this.repaint();
            }
            
            // Draw new hot item
            if(inMouseItem != null && !inMouseItem.getSeparator()){
                this.DrawItem(GetPaintGraphics(),inMouseItem,true,this.hasFocus());
                this.repaint();
            }

            // Set new item as hot item
            this.m_pHotItem = inMouseItem;

            // Open new hot item if there is one and if MenuBar has focus
            if(this.hasFocus() && this.m_pHotItem != null && this.m_pHotItem.getSubMenu() != null){
                this.m_pActiveSubMenu = this.m_pHotItem.getSubMenu();
                this.m_pActiveSubMenu.addContextMenuListener(this);
                this.m_pActiveSubMenu.setWText(this.getWText());
                this.m_pActiveSubMenu.Show(
                    this.getLocationOnScreen().x + this.m_pHotItem.getBounds().x,
                    this.getLocationOnScreen().y + this.getHeight());
            }
        }
	}




	//------- WContextMenuListener Handlers --------------------//

	/**
	 * Is called when context menu is closed.
	 */
	public void ContextMenuClosed()
	{
		// Remove active sub menu.
		if(this.m_pActiveSubMenu != null){
			this.m_pActiveSubMenu.removeContextMenuListener(this);
			this.m_pActiveSubMenu = null;
		}
		this.m_pHotItem = null;
		// A full repaint into the buffer clears the open and hot drawing of the closed item.
		this.Paint(this.GetPaintGraphics());
		this.repaint();		
	}




	//------- PUBLIC METHODES ---------------------------//

	/**
	 * Is raised when menu item is selected.
	 */
	public void MenuItemSelected(WMenuItem item)
	{
		this.OnMenuItemSelected(item);
	}


	/**
	 * Add new item.
	 */
	public WMenuItem Add(String text)
	{
		return this.Add(text,"");
	}


	/**
	 * Add new item.
	 */
	public WMenuItem Add(String text,String textID)
	{
		return this.Add(text,textID,null);
	}


	/**
	 * Add new item.
	 */
	public WMenuItem Add(String text,String textID,Object tag)
	{
		// The bar is the item's parent, and getText uses it to find the WText.
		WMenuItem item = new WMenuItem(this);
		item.setText(text);
		item.setTextID(textID);
		item.setTag(tag);

		this.m_pItems.add(item);
		
		return item;
	}	    
    
	public WMenuItem get(int value)
    {
        return this.m_pItems.get(value);
    }	




	//------ Private methodes -----------------------------//

	/**
	 * Calculates paint positions for menu items.
	 */
	private void Calculate(Graphics2D g)
	{
		// Calculate position of items
		int width = 0;
		for(WMenuItem item : this.m_pItems){
			// Each item is its text width plus 10. The bounds are one pixel wider than the step,
			// so neighbours share a border column. For example, text 40 and 30 wide give bounds
			// x=0 w=51 and x=50 w=41.
			int itemWidth = Paint.CalcTextWidth(g,this.getFont(),item.getText()) + 10;
			item.setBounds(new Rectangle(width,1,itemWidth + 1,this.getHeight() - 1));
			width += itemWidth;
		}
	}


	/**
	 * Gets menu item under mouse cursor.
	 */
	private WMenuItem getInMouseItem()
	{
		for(WMenuItem item : this.m_pItems){
			// Bounds stay null until the first Calculate.
			if(item.getBounds() != null && item.getBounds().contains(this.m_MousePos)){
				return item;
			}
		}

		return null;
	}
	
	

	//----------- PROPERTIES -------------------------------//
        
    public boolean getEnabled()
    {
        return this.isEnabled();
    }
    
    public void setEnabled(boolean value)
    {
        super.setEnabled(value);
                
        // Close active sub menu if any
        if(this.m_pActiveSubMenu != null){
            this.m_pActiveSubMenu.Hide();
            this.m_pActiveSubMenu = null;
        }
        // This repaints into the current buffer. If there is none yet, Paint returns and the next
        // paintComponent builds it.
        this.Paint(this.GetPaintGraphics());
        this.repaint();
    }

	
	//-------- Events handlers ------------------------------------//

	/**
	 * Adds menu listener.
	 */
	public void addMenuListener(WContextMenuListener l)
	{
		m_pListners.add(WContextMenuListener.class,l);
	}


	public void removeMenuIListener(WContextMenuListener l)
	{
		m_pListners.remove(WContextMenuListener.class,l);
	}


	protected void OnMenuItemSelected(WMenuItem item)
	{
		Object[] listeners = m_pListners.getListenerList();
		// The array holds (class, listener) pairs, and the listener is at i + 1.
		for(int i=0;i < listeners.length;i++){
			if(listeners[i] == WContextMenuListener.class){
				((WContextMenuListener)listeners[i + 1]).MenuItemSelected(item);
			}
		}
	}

}
