package RentaRia.UI.Controls;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.event.EventListenerList;

/**
 * WTabBar component.
 */
public class WTabBar extends WControl
{
	private EventListenerList m_pListners           = null;
	private WTabBarItems      m_pTabs               = null;
	private WTabBarItem       m_pSelectedTab        = null;
	/**
	 * Index of the first tab laid out. Tabs before it get bounds (-1,-1,0,0) and are neither drawn
	 * nor hit.
	 */
	private int               m_FirstVisibleTabIndex = 0;
	private ImageList         m_ImageList           = null;
	private Object            m_ActiveObj           = null;
    private Point             m_MousePos            = new Point(0,0);

	
	/**
	 * Default constructor.
	 */
	public WTabBar()
	{
		m_pTabs = new WTabBarItems(this);
		m_pListners = new EventListenerList();
		      
		setMinimumSize(new Dimension(50,22));
		
		addMouseListener(
			new MouseAdapter()
			{
				public void mousePressed(MouseEvent e)
				{
					OnMousePressed(e);
				}
				
				
				public void mouseReleased(MouseEvent e)
				{
					OnMouseReleased(e);					
				}
				
				
				public void mouseExited(MouseEvent e)
				{
					OnMouseExited(e);
				}				
			}
		);
		
		addMouseMotionListener(
			new MouseMotionAdapter()
			{
				public void mouseMoved(MouseEvent e)
				{
					OnMouseMoved(e);
				}				
			}
		);
	}
	
	
	/**
	 * Called by the component when it is time to paint itself, thar's why overriding it is ok.
	 */
	public void paintComponent(Graphics g)
	{		
		// Layout is recomputed on every paint, so the mouse handlers test the bounds from the last
		// paint.
		CalcDrawInfo((Graphics2D)g);
		
		DrawTabs((Graphics2D)g);
		DrawButtons((Graphics2D)g);
	}
	
	
	/**
	 * Draws all tab pages shown by this tabcontrol(header + body).
	 */
	private void DrawTabs(Graphics2D g)
	{
		Rectangle clientRect = new Rectangle(0,0,getSize().width,getSize().height);

		// Clear with background color.
		g.setColor(ViewStyle.GetColorFromRgb(247,243,233));
		g.fill(clientRect);
		g.setColor(Color.BLACK);
		g.drawRect(0,0,getWidth() - 1,getHeight() - 2);
		
		// Limit drawing area. We don't want to smear our buttons.
		Shape clip = g.getClip();
		// Excludes the right-hand strip returned by getBtnsRect, so long tabs are cut off there
		// instead of overlapping the scroll buttons.
		g.setClip(new Rectangle(0,0,(int)(getWidth() - getBtnsRect().getWidth()),getHeight()));
		
		for(WTabBarItem tab : getTabs().getVisibleItems()){									
			// A tab is shown as hot only when the pointer is over it and not over the button
			// strip.
			boolean hot = (tab.getBounds().contains(m_MousePos) && !getBtnsRect().contains(m_MousePos));
			// x of -1 marks a tab scrolled out to the left. Tabs outside the original clip are
			// skipped.
			if(tab.getBounds().x > -1 && clip.getBounds().intersects(tab.getBounds())){
				DrawTab(g,tab,hot,tab.equals(m_pSelectedTab));
			}
		}	
		
		g.setClip(clip);
	}


	/**
	 * Draw standard tab for specified tabitem.
	 */	
	private void DrawTab(Graphics2D g,WTabBarItem tab,boolean hot,boolean selected)
	{
		if(selected){
			// Selected tab background. List panel background currently.
			g.setColor(ViewStyle.GetColorFromRgb(212,208,200));
			g.fill(new Rectangle(tab.getBounds().x - 1,tab.getBounds().y + 3,tab.getBounds().width,tab.getBounds().height - 3));
		}
						
		// Draw tab title.
		if(hot){
			if(tab.getEnabled()){
				g.setColor(Color.BLUE);
			}
			else{
				g.setColor(Color.RED);
			}
		}
		else if(selected){
			g.setColor(Color.BLACK);	
		}
		else{
			g.setColor(Color.GRAY);
		}			
		Paint.DrawText(g,getFont(),tab.getText(),tab.getTextRect(),2);
										
		if(selected){
			g.setColor(Color.BLACK);
			// The selected tab's separator runs 3 pixels lower than the gray separators of the
			// other tabs.
			g.drawLine((int)tab.getBounds().getMaxX() - 1,4,(int)tab.getBounds().getMaxX() - 1,getHeight() - 3);
		}
		else{
			g.setColor(Color.GRAY);
			g.drawLine((int)tab.getBounds().getMaxX() - 1,4,(int)tab.getBounds().getMaxX() - 1,getHeight() - 6);
		}
		
		// Draw icon
		if(m_ImageList != null && tab.getImageIndex() > -1 && tab.getImageIndex() < m_ImageList.getCount()){
			if(tab.getEnabled()){
				g.drawImage(m_ImageList.get(tab.getImageIndex()),tab.getImageRect().x,tab.getImageRect().y,this);
			}
			else{
				g.drawImage(m_ImageList.get(tab.getImageIndex()),tab.getImageRect().x,tab.getImageRect().y,this);
			}
		}
	}


	/**
	 * Get information where actual arrow should be painted for specified button.
	 */
	private Rectangle GetArrowRect(Rectangle rect)
	{
		// Example: a 16x16 button gives a 5x9 arrow at rect.x+5, rect.y+3, because integer
		// division rounds 11/2 and 7/2 down.
		int w = rect.width - 11;
		int h = rect.height - 7;
		int x = rect.x + (rect.width - w) / 2;
		int y = rect.y + (rect.height - h) / 2;

		return new Rectangle(x,y,w,h);
	}


	/**
	 * Draws tabcontrol scroll buttons if needed.
	 */
	private void DrawButtons(Graphics2D g)
	{
		// Clean whole buttons area.
		g.setColor(ViewStyle.GetColorFromRgb(212,208,200));
		// Filled 1 pixel above the strip so the top edge of the hover frame is also cleared.
		g.fillRect(getBtnsRect().x,getBtnsRect().y - 1,getBtnsRect().width,getBtnsRect().height + 1);

		Rectangle rect = null;

		// Draw scorll to first button.
		g.setColor(Color.BLACK);
		if(!getIsFirstBtnEnabled()){
			g.setColor(Color.GRAY);
		}
		rect = GetArrowRect(getFirstBtnRect());
		Paint.DrawTriangle(g,rect,3);
		// The bar left of this arrow sets scroll-to-first apart from prev; the last button gets a
		// bar on its right.
		g.drawLine(rect.x - 2,rect.y,rect.x - 2,(int)rect.getMaxY() - 1);

		// Draw scroll to prev button.
		g.setColor(Color.BLACK);
		if(!getIsPrevBtnEnabled()){
			g.setColor(Color.GRAY);
		}
		rect = GetArrowRect(getPrevBtnRect());
		Paint.DrawTriangle(g,rect,3);

		// Draw scroll to next button.
		g.setColor(Color.BLACK);
		if(!getIsNextBtnEnabled()){
			g.setColor(Color.GRAY);
		}
		rect = GetArrowRect(getNextBtnRect());
		Paint.DrawTriangle(g,rect,4);

		// Draw scroll to last button.
		g.setColor(Color.BLACK);
		if(!getIsLastBtnEnabled()){
			g.setColor(Color.GRAY);
		}
		rect = GetArrowRect(getLastBtnRect());
		Paint.DrawTriangle(g,rect,4);
		g.drawLine((int)rect.getMaxX() + 1,rect.y,(int)rect.getMaxX() + 1,(int)rect.getMaxY() - 1);

		// The hovered button gets a raised frame: white on the left and top, gray on the right.
		if(getFirstBtnRect().contains(m_MousePos)){
			g.setColor(Color.WHITE);
			g.drawLine(getFirstBtnRect().x - 1,1,getFirstBtnRect().x - 1,getHeight() - 4);
			g.drawLine(getFirstBtnRect().x - 1,1,(int)getFirstBtnRect().getMaxX() - 1,1);
			g.setColor(Color.GRAY);
			g.drawLine((int)getFirstBtnRect().getMaxX() - 1,1,(int)getFirstBtnRect().getMaxX() - 1,getHeight() - 4);
		}

		if(getPrevBtnRect().contains(m_MousePos)){
			g.setColor(Color.WHITE);
			g.drawLine(getPrevBtnRect().x - 1,1,getPrevBtnRect().x - 1,getHeight() - 4);
			g.drawLine(getPrevBtnRect().x - 1,1,(int)getPrevBtnRect().getMaxX() - 1,1);
			g.setColor(Color.GRAY);
			g.drawLine((int)getPrevBtnRect().getMaxX() - 1,1,(int)getPrevBtnRect().getMaxX() - 1,getHeight() - 4);
		}

		if(getNextBtnRect().contains(m_MousePos)){
			g.setColor(Color.WHITE);
			g.drawLine(getNextBtnRect().x - 1,1,getNextBtnRect().x - 1,getHeight() - 4);
			g.drawLine(getNextBtnRect().x - 1,1,(int)getNextBtnRect().getMaxX() - 1,1);
			g.setColor(Color.GRAY);
			g.drawLine((int)getNextBtnRect().getMaxX() - 1,1,(int)getNextBtnRect().getMaxX() - 1,getHeight() - 4);
		}

		if(getLastBtnRect().contains(m_MousePos)){
			g.setColor(Color.WHITE);
			g.drawLine(getLastBtnRect().x - 1,1,getLastBtnRect().x - 1,getHeight() - 4);
			g.drawLine(getLastBtnRect().x - 1,1,(int)getLastBtnRect().getMaxX() - 1,1);
			g.setColor(Color.GRAY);
			g.drawLine((int)getLastBtnRect().getMaxX() - 1,1,(int)getLastBtnRect().getMaxX() - 1,getHeight() - 4);
		}
	}

	
	/**
	 * Calculates all headers display info.
	 */
	private void CalcDrawInfo(Graphics2D g)
	{
		// Example: tab text 40 pixels wide with an image gives a width of 40+20+10 = 70 at x=5, so
		// the next tab starts at x=75.
		int tRight = 5;

		for(int i=0;i<m_pTabs.getCount();i++){			
			WTabBarItem tab = getTabs().get(i);
			if(i >= m_FirstVisibleTabIndex){
				int width = CalcTabWidth(g,tab) + 10;
				tab.setBounds(new Rectangle(tRight,1,width,getHeight() - 1));			
				tRight += width;
			}
			// Tab hidden.
			else{
				tab.setBounds(new Rectangle(-1,-1,0,0));
			}			
		}
	}


	/**
	 * Calculates header width for specified tab page.
	 */	
	private int CalcTabWidth(Graphics2D g,WTabBarItem tab)
	{
	    int size = Paint.CalcTextWidth(g,getFont(),tab.getText());	    
	    if(tab.getImageIndex() > -1){
		    size += 20;
	    }
		return size;
	}
	
	
	/**
	 * Is called when control visual language changed.
	 */
	protected void OnLanguageChanged()
	{
		repaint();
	}


	/**
	 * Is called when a mouse button pressed.
	 */
	private void OnMousePressed(MouseEvent e)
	{
		
	}


	/**
	 * Is called when a mouse button released.
	 */
	private void OnMouseReleased(MouseEvent e)
	{
		// Buttons area.
        if(getBtnsRect().contains(m_MousePos)){
			// The four button rectangles do not overlap (x offsets -67, -51, -34, -17), so at most
			// one branch fires.
			if(getIsFirstBtnEnabled() && getFirstBtnRect().contains(m_MousePos)){
				m_FirstVisibleTabIndex = 0;
			}
			if(getIsPrevBtnEnabled() && getPrevBtnRect().contains(m_MousePos)){
				// The first tab sits at x=5 whenever the index is 0, so prev is enabled only when
				// the index is above 0. This keeps the index from going negative.
				m_FirstVisibleTabIndex--;
			}
			if(getIsNextBtnEnabled() && getNextBtnRect().contains(m_MousePos)){
				m_FirstVisibleTabIndex++;
			}
			if(getIsLastBtnEnabled() && getLastBtnRect().contains(m_MousePos)){
				// Bounds are recomputed after each step, until the last tab ends left of the buttons.
				WTabBarItem lastTab = getTabs().get(getTabs().getCount() - 1);
				Graphics2D g = (Graphics2D)getGraphics();
				while(m_FirstVisibleTabIndex < getTabs().getCount() - 1){
					m_FirstVisibleTabIndex++;
					CalcDrawInfo(g);
					if(lastTab.getBounds().getMaxX() < getBtnsRect().x){
						break;
					}
				}
				g.dispose();
			}
            
            // The repaint lays out the tabs again from the new first-visible index.
            repaint();
		}
		// Tabs area.
		else{
			for(int i=0;i<m_pTabs.getCount();i++){
				WTabBarItem tab = getTabs().get(i);
                // Only the first enabled, unselected tab under the pointer is taken. Hidden tabs
                // have empty bounds and never match.
                if(tab.getBounds().contains(m_MousePos) && tab.getEnabled() && !tab.equals(getSelectedTab())){
                    setSelectedTab(tab);
                    MakeTabVisible(tab);
                    break;
				}
			}
		}
	}
	
	
	/**
	 * Is called when mouse cursor leaves control.
	 */
	private void OnMouseExited(MouseEvent e)
	{
		// (-1,-1) lies outside every tab and button, which clears all hover drawing.
		m_MousePos = new Point(-1,-1);
        m_ActiveObj = null;
        
        repaint();
	}
	
	
	/**
	 * Is called when user moves mouse over control.
	 */
	public void OnMouseMoved(MouseEvent e)
	{
        m_MousePos = e.getPoint();
        // Compared by reference below. The identical string literals are the same interned object,
        // so repaint runs only when the hover target changes.
        Object activeItem = "";
        
		// Buttons area.
        if(getBtnsRect().contains(m_MousePos)){
            if(getFirstBtnRect().contains(m_MousePos)){
                activeItem = "FirstButton";
            }
			if(getPrevBtnRect().contains(m_MousePos)){
                activeItem = "PrevButton";
            }
			if(getNextBtnRect().contains(m_MousePos)){
                activeItem = "NextButton";
            }			
			if(getLastBtnRect().contains(m_MousePos)){
                activeItem = "LastButton";
            }
        }
		// Tabs area.
		else{
            WTabBarItem t = GetMouseTab();
			if(t != null){
                activeItem = t;
            }
            else{
                activeItem = "tabcontrol";
            }
		}

		if(activeItem != m_ActiveObj){
            m_ActiveObj = activeItem;
            repaint();
        }
	}
	
	
	/**
	 * Gets mouse cursor over tab item.
	 */
	private WTabBarItem GetMouseTab()
	{
		for(WTabBarItem tab : getTabs().getVisibleItems()){			
			if(tab.getBounds().contains(m_MousePos)){
				return tab;
			}
		}
		
		return null;
		
	}

	
	/**
	 * Makes specified tab visible.
	 */
	public void MakeTabVisible(WTabBarItem tab)
	{
		// A tab left of the view becomes the first visible one.
		if(tab.getBounds().x < 0){
			m_FirstVisibleTabIndex = getTabs().IndexOf(tab);
			repaint();
		}
		// Advances the first-visible index one step at a time, relaying out after each step. It
		// stops when the tab ends left of the buttons or the last tab is first.
		else if(tab.getBounds().getMaxX() > getBtnsRect().x){
			Graphics2D g = (Graphics2D)getGraphics();
			while(m_FirstVisibleTabIndex < getTabs().getCount() - 1){
				m_FirstVisibleTabIndex++;
				CalcDrawInfo(g);
				if(tab.getBounds().getMaxX() < getBtnsRect().x){
					break;
				}
			}
			g.dispose();
			repaint();
		}
	}


	/**
     * Makes very first tab visible.
     */
    public void SelectFirstTab()
	{
		// Only scrolls; the selected tab is not changed.
		if(getTabs().getCount() > 0){
			MakeTabVisible(getTabs().get(0));
		}
	}


	/**
	 * Gets tab collection.
	 */
	public WTabBarItems getTabs()
	{
		return m_pTabs;
	}
	
	
	/**
	 * Gets or sets selected tab. Returns null if no selected tab.
	 */
	public WTabBarItem getSelectedTab()
	{
		return m_pSelectedTab;
	}
	
	
	/**
	 * Gets or sets selected tab. Returns null if no selected tab.
	 */
	public void setSelectedTab(WTabBarItem value)
	{
		// Listeners run before the field is updated, so getSelectedTab inside a listener still
		// returns the old tab.
		if(m_pSelectedTab != value){
			OnSelectedTabChanged(value,m_pSelectedTab);					
			m_pSelectedTab = value;
			
			repaint();
		}
	}
	
	
	/**
	 * Gets or sets TabBar displaying images ImageList.
	 */
	public ImageList getImageList()
	{
		return m_ImageList;
	}


	/**
	 * Gets or sets TabBar displaying images ImageList.
	 */	
	public void setImageList(ImageList value)
	{
		if(m_ImageList != value){
			m_ImageList = value;
			
			repaint();
		}
	}
	  	
	/**
	 * Gets tab headers scroll buttons area on client coordinates.
	 */
	private Rectangle getBtnsRect()
	{
		// A 67-pixel strip starting 68 pixels from the right edge. The four 16x16 buttons at y=5
		// lie inside it.
		return new Rectangle(getWidth() - 68,2,67,getHeight() - 4);
	}

			
	/**
	 * Get first tab button(scrolls to first tab) rectangle.
	 */
    private Rectangle getFirstBtnRect()
	{
		return new Rectangle(getWidth() - 67,5,16,16);
	}

	
	/**
	 * Get prev tab button(scrolls to prev tab) rectangle.
	 */
    private Rectangle getPrevBtnRect()
	{
		return new Rectangle(getWidth() - 51,5,16,16);
	}

	
	/**
	 * Get next tab button(scrolls to next tab) rectangle.
	 */
    private Rectangle getNextBtnRect()
	{
		return new Rectangle(getWidth() - 34,5,16,16);
	}

	
	/**
	 * Get last tab button(scrolls to last tab) rectangle.
	 */
    private Rectangle getLastBtnRect()
	{
		return new Rectangle(getWidth() - 17,5,16,16);
	}
	
	
	/**
	 * Gets if first tab button enabled(user can press first tab button).
	 */
    private boolean getIsFirstBtnEnabled()
	{
		if(m_pTabs.getCount() > 0){
			WTabBarItem t = getTabs().get(0);
			// The first tab has x=-1 only when it has been scrolled out.
			if(t.getBounds().x < 1){
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Gets if prev tab button enabled(user can press prev tab button).
	 */
	private boolean getIsPrevBtnEnabled()
	{
		// We have some tabs.
		if(m_pTabs.getCount() > 0){
			WTabBarItem t = getTabs().get(0);
			if(t.getBounds().x > 5 || m_FirstVisibleTabIndex > 0){
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Gets if next tab button enabled(user can press next tab button).
	 */
	private boolean getIsNextBtnEnabled()
	{
		if(m_pTabs.getCount() > 0){
			WTabBarItem t = getTabs().get(getTabs().getCount() - 1);
			// True while the last tab's right edge passes the left edge of the button strip, that
			// is, while it is not fully shown.
			if(t.getBounds().getMaxX() > getBtnsRect().x){				
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Gets if last tab button enabled(user can press last tab button).
	 */
	private boolean getIsLastBtnEnabled()
	{
		if(m_pTabs.getCount() > 0){
			WTabBarItem t = getTabs().get(getTabs().getCount() - 1);
			if(t.getBounds().getMaxX() > getBtnsRect().x){				
				return true;
			}
		}
		
		return false;
	}
			

    /**
	 * Adds <b>WTabListener</b> to the listeners list.
	 *
	 * @param l Listener to add.
	 */
	public void addTabChangedListener(WTabListener l)
	{
		m_pListners.add(WTabListener.class,l);
	}


	/**
	 * Removes specified <b>WTabListener</b> from listeners list.
	 *
	 * @param l Listener to remove.
	 */
	public void removeTabChangedListener(WTabListener l)
	{
		m_pListners.remove(WTabListener.class,l);
	}


	/**
	 * Is called when user switched tab. This event is raised before tab switch.
	 * 
	 * @param newTab New selected tab.
	 * @param oldTab Previous selected tab, null value if first time selection.
	 */
	protected void OnSelectedTabChanged(WTabBarItem newTab,WTabBarItem oldTab)
	{
		Object[] listeners = m_pListners.getListenerList();
        for(int i = 0;i < listeners.length;i++){
            // EventListenerList stores pairs of class and listener, so the listener follows its
            // class entry at i + 1.
            if(listeners[i] == WTabListener.class){
                ((WTabListener)listeners[i + 1]).TabChanged(this,newTab,oldTab);
            }
        }
	}
}
