package RentaRia.UI.Controls;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.event.EventListenerList;

/**
 * Menu model. Every Show builds a new WContextMenuPopup. In desktop-pane mode the items are
 * rebuilt from the pane's frames and the added items are ignored.
 */
public class WContextMenu
{
    /**
     * Static, so only one top-level menu is open at a time across all instances. Submenus are
     * never stored here.
     */
    private static WContextMenu m_pActiveMainContextMenu = null; //Keeps active main menu reference.
    /**
     * Set by WContextMenuPopup when it opens this menu as a submenu. Null means this is a
     * top-level menu.
     */
    protected WContextMenu m_pParentMenu = null; //Parent context menu.
    private EventListenerList m_pListners = null;
    private ArrayList<WMenuItem> m_pItems = null;
    private ImageList m_pImageList = null;
    private Component m_pParent = null;
    private WContextMenuPopup m_pPopup = null;
    private WText  m_pWText = null;
    private JDesktopPane m_pDesktopPane = null;

    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="parent">Parent control.</param>
    public WContextMenu(Component parent)
    {
        this(parent,(WText)null);
    }

    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="parent">Parent control.</param>
    /// <param name="wText">Generic WText instance.</param>
    public WContextMenu(Component parent,WText wText)
    {
        m_pParent = parent;
        m_pWText = wText;
        m_pListners = new EventListenerList();
        m_pItems = new ArrayList();                 
    }

    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="parent">Parent control.</param>
    /// <param name="desktopPane">Desktop pane whose frames are listed as menu items.</param>
    public WContextMenu(Component parent,JDesktopPane desktopPane)
    {
        m_pParent = parent;
        m_pDesktopPane = desktopPane;
        m_pListners = new EventListenerList();
        m_pItems = new ArrayList();                 
    }

    /// <summary>
    /// Adds normal menu item.
    /// </summary>
    /// <param name="text">Text.</param>
    public void Add(String text)
    {
        // Uses an empty text ID.
        this.Add(text,"");
    }  

    /// <summary>
    /// Adds normal menu item.
    /// </summary>
    /// <param name="text">Text.</param>
    /// <param name="textID">Text ID.</param>
    public void Add(String text,String textID)
    {
        this.Add(text,textID,null);
    }       

    /// <summary>
    /// Adds normal menu item.
    /// </summary>
    /// <param name="text">Text.</param>
    /// <param name="textID">Text ID.</param>
    /// <param name="tag">User data.</param>
    public void Add(String text,String textID,Object tag)
    {
        // An image index of -1 draws no image. The popup draws an image only when the index lies
        // within the image list.
        this.Add(text,textID,-1,tag);
    }    

    /// <summary>
    /// Adds normal menu item.
    /// </summary>
    /// <param name="text">Text.</param>
    /// <param name="textID">Text ID.</param>
    /// <param name="imageIndex">image index.</param>
    /// <param name="tag">Item tag.</param>
    public void Add(String text,String textID,int imageIndex,Object tag)
    {
        WMenuItem item = new WMenuItem(this);
        item.setText(text);
        item.setTextID(textID);
        item.setTag(tag);
        item.setImageIndex(imageIndex);
        m_pItems.add(item);
    }

    /// <summary>
    /// Adds separator item.
    /// </summary>
    public void Add(boolean isSeparator)
    {
        WMenuItem item = new WMenuItem(this);
        item.setSeparator(isSeparator);
        m_pItems.add(item);
    }

    /// <summary>
    /// Gets specified item from menu.
    /// </summary>
    public WMenuItem get(int value)
    {
        // Throws IndexOutOfBoundsException for an index outside 0..size-1.
        return m_pItems.get(value);
    }

    /// <summary>
    /// Shows context menu.
    /// </summary>
    public void Show(int screenX,int screenY)
    {
        //If this is main context menu and active main menu already visible, hide old main menu first.
        if(m_pActiveMainContextMenu != null && m_pParentMenu == null){
            m_pActiveMainContextMenu.Hide();
            m_pActiveMainContextMenu = null;
        }

        if(m_pDesktopPane != null){             
            // Frames are read fresh on each Show. With no frames nothing is shown and m_pPopup
            // keeps its earlier value.
            JInternalFrame[] mdiChilds = m_pDesktopPane.getAllFrames();
            ArrayList<WMenuItem> menuItems = new ArrayList();
            for(int i=0;i<mdiChilds.length;i++){
                WMenuItem item = new WMenuItem(this);
                item.setText(mdiChilds[i].getTitle());
                item.setTag(mdiChilds[i]);
                menuItems.add(item);
            }
            if(menuItems.size() > 0){
                m_pPopup = new WContextMenuPopup(this,m_pParent,menuItems,m_pImageList);
                m_pPopup.Show(screenX,screenY);
            }
        }
        else{
            m_pPopup = new WContextMenuPopup(this,m_pParent,m_pItems,m_pImageList);
            m_pPopup.Show(screenX,screenY);
        }
        
        // Registered even when desktop mode showed nothing.
        if(m_pParentMenu == null){
            m_pActiveMainContextMenu = this;
        }
    }

    /// <summary>
    /// Hides context menu.
    /// </summary>
    public void Hide()
    {
        if(m_pPopup != null){
            m_pPopup.Hide();
            m_pPopup = null;
        }
    }


    /// <summary>
    /// Gets menu image list.
    /// </summary>
    public ImageList getImageList()
    {
        return m_pImageList;
    }

    /// <summary>
    /// Sets menu image list.
    /// </summary>
    public void setImageList(ImageList value)
    {
        // Null is ignored, so an image list, once set, cannot be cleared.
        if(value != null){
            m_pImageList = value;
        }
    }

    /// <summary>
    /// Gets text. This variable is associated with language pack.
    /// </summary>
    public WText getWText()
    {
        return m_pWText;
    }

    /// <summary>
    /// Sets text. This variable is associated with language pack.
    /// </summary>
    public void setWText(WText value)
    {
        m_pWText = value;
    }

    /// <summary>
    /// Adds ContextMenuListener to menu.
    /// </summary>
    public void addContextMenuListener(WContextMenuListener l)
    {
        m_pListners.add(WContextMenuListener.class, l);        
    }

    /// <summary>
    /// Removes ContextMenuListener from menu.
    /// </summary>
    public void removeContextMenuListener(WContextMenuListener l) 
    {
        m_pListners.remove(WContextMenuListener.class, l);        
    }

    /// <summary>
    /// Fires Menu item selected event.
    /// </summary>
    public void fireMenuItemSelected(WMenuItem item)
    {            
        //If desktop pane specified, activate selected form.
        if(m_pDesktopPane != null){
            // In desktop mode the tag is the frame. The frame is activated and no listener is
            // notified.
            JInternalFrame mdiChild = (JInternalFrame)item.getTag();
            m_pDesktopPane.getDesktopManager().activateFrame(mdiChild);               
            return;
        }
        else{
            //This is submenu, fire event to parent menu
            if(m_pParentMenu != null){
                // A submenu passes the item to its parent chain first and then notifies its own
                // listeners, so a listener on the top menu sees items chosen in submenus.
                m_pParentMenu.fireMenuItemSelected(item);
            }
        }            
                
        Object[] listeners = m_pListners.getListenerList();
        // EventListenerList stores (class, listener) pairs in one array, so the listener sits at
        // i+1.
        for (int i = 0; i < listeners.length; i++) {
            if(listeners[i] == WContextMenuListener.class){
                ((WContextMenuListener)listeners[i+1]).MenuItemSelected(item);
            }
        }             
    }

    /// <summary>
    /// Fires Menu closed event.
    /// </summary>
    public void fireMenuClosed()
    {
        // Clears the popup so that a later Hide does nothing.
        m_pPopup = null;

        Object[] listeners = m_pListners.getListenerList();
        for (int i = 0; i < listeners.length; i++) {
            if(listeners[i] == WContextMenuListener.class){
                ((WContextMenuListener)listeners[i+1]).ContextMenuClosed();
            }
        }              
    }    
}
