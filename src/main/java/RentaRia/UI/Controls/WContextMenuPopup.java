/*
 * Draws and drives one level of a WContextMenu in an undecorated owned window. Show places the
 * window at size zero, makes it visible and then sizes it from the item text widths. paint lays
 * out each item's bounds and draws the items offscreen. Mouse movement tracks a hot item, redraws
 * it directly and opens submenus beside this window, linking them back through m_pParentMenu. A
 * release on an enabled leaf item reports the item to the owner and closes the whole chain of
 * menus. Hide closes any open submenu, disposes the window and calls the owner's fireMenuClosed.
 * Moving or resizing an ancestor of the parent control also hides the menu.
 */
package RentaRia.UI.Controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class WContextMenuPopup extends JWindow implements HierarchyBoundsListener
{
    private ViewStyle m_ViewStyle = null;
    private WContextMenu m_pOwner = null;
    private Component m_pParent = null;
    private ArrayList<WMenuItem> m_pItems = null;
    private WMenuItem m_pHotItem = null;
    private WContextMenu m_pActiveSubMenu = null;
    /**
     * (-1,-1) lies outside every item's bounds, because items start at x=1 and y=2, so this
     * position marks no item as hot.
     */
    private Point m_MousePos = new Point(-1,-1);

    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="owner">Owner context menu.</param>
    /// <param name="parent">Parent control.</param>
    /// <param name="menuItems">Items to show.</param>
    /// <param name="imageList">Image list.</param>
    public WContextMenuPopup(WContextMenu owner,Component parent,ArrayList<WMenuItem> menuItems,ImageList imageList)
    {
        // The window is created with the parent's window ancestor as its owner.
        super(SwingUtilities.getWindowAncestor(parent));
         
        m_pOwner = owner;
        m_pParent = parent;
        // Registered here and removed on each hide path, so the popup reacts to ancestor moves and
        // resizes only while it is open.
        m_pParent.addHierarchyBoundsListener(this);  
        m_pItems = menuItems;
        m_ViewStyle = new ViewStyle();
                
        setFocusable(false);
        addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                OnMouseReleased(e);
            }
            public void mouseExited(MouseEvent e) {
                OnMouseExited(e);
            }            
        });
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                OnMouseMoved(e);
            }            
        });
    }

    /// <summary>
    /// Draws control.
    /// </summary>
    public void paint(Graphics g)
    {
        // Everything is drawn into an offscreen image and copied to the screen in one call.
        Image imageBuffer = createImage(getWidth(),getHeight());
        Graphics2D gBuffer = (Graphics2D)imageBuffer.getGraphics();
        
        gBuffer.setColor(Color.WHITE);
        gBuffer.fill(new Rectangle(0,0,this.getWidth(),this.getHeight()));
            
        // Draw image-side background
        gBuffer.setColor(ViewStyle.GetColorFromRgb(220,212,198));
        gBuffer.fill(new Rectangle(0,2,24,this.getHeight() - 4));
        
        // Draw menuitems            
        int y = 2;
        // Item bounds are assigned only here, during painting. For an item, a separator and an
        // item the rows start at y 2, 24 and 28, which fits the height of 52 that CalculateSize
        // computes.
        for(WMenuItem item : m_pItems){
            if(item.getSeparator()){
                item.setBounds(new Rectangle(1,y,getWidth() - 1,4));
                y += 4;
            }
            else{
                item.setBounds(new Rectangle(1,y,getWidth() - 1,22));
                y += 22;
            }
            
            // Item is hot if mouse is over it or its sub menu is open
            boolean hot = (item.getBounds().contains(m_MousePos) || item == m_pHotItem && m_pActiveSubMenu != null);
            DrawItem(gBuffer,item,hot);
        }
            
        gBuffer.setColor(m_ViewStyle.getBorderColor());
        gBuffer.draw(new Rectangle(0,0,this.getWidth() - 1,this.getHeight() - 1));            
        gBuffer.dispose();
        g.drawImage(imageBuffer,0,0,this);
    }

    /// <summary>
    /// Draws context item.
    /// </summary>
    /// <param name="g">Graphics context.</param>
    /// <param name="item">Item to draw.</param>
    /// <param name="hot">If true draw item as hot item.</param>
    private void DrawItem(Graphics2D g,WMenuItem item,boolean hot)
    {
        // Draw item background
        if(hot && item.getEnabled()){
            g.setColor(m_ViewStyle.getButtonHotColor());
        }
        else{
            g.setColor(Color.WHITE);
        }
        g.fillRect(item.getBounds().x + 1,item.getBounds().y,item.getBounds().width - 3,item.getBounds().height);            

        // Draw separator
        if(item.getSeparator()){
            // Draw image-side background
            g.setColor(ViewStyle.GetColorFromRgb(220,212,198));
            g.fill(new Rectangle(item.getBounds().x,item.getBounds().y,23,item.getBounds().height));
            
            g.setColor(m_ViewStyle.getBorderColor());            
            // The separator rule runs from x=28 to the right edge, one pixel below the top of the
            // 4-pixel separator row.
            g.drawLine(28,item.getBounds().y + 1,(int)item.getBounds().getMaxX(),item.getBounds().y + 1);
        }
        // Draw menuitem
        else{                       
            // Draw enabled text, if item enabled
            if(item.getEnabled()){                
                g.setColor(Color.BLACK);
            }
            else{
                g.setColor(Color.GRAY);
            }
            // The image strip is repainted over the text only for items that are not hot, so a hot
            // item's highlight also covers the strip.
            Paint.DrawText(g,getFont(),item.getText(),item.getTextRect(), 2);
                                    
            // Draw image-side background
            if(!hot){
                g.setColor(ViewStyle.GetColorFromRgb(220,212,198));
                g.fill(new Rectangle(item.getBounds().x,item.getBounds().y,23,item.getBounds().height));
            }
            
            // Draw item image.
            if(m_pOwner.getImageList() != null && item.getImageIndex() > -1 && item.getImageIndex() < m_pOwner.getImageList().getCount()){
                Image image = m_pOwner.getImageList().get(item.getImageIndex());
                g.drawImage(image,item.getBounds().x + 3,item.getBounds().y + 3,16,16,this);
            }

            // Draw submenu triangle image, if item has submenu.
            if(item.getSubMenu() != null){
                if(item.getEnabled()){
                    g.setColor(Color.BLACK);
                }
                else{
                    g.setColor(Color.GRAY);
                }

                // Centres the 7-pixel triangle vertically: a 22-pixel row gives an offset of
                // (22-7)/2 = 7.
                int y = item.getBounds().y + (item.getBounds().height - 7) / 2;
                Paint.DrawTriangle(g,new Rectangle((int)item.getBounds().getMaxX() - 9,y,4,7),4);
            }

            if(hot){
                g.setColor(Color.BLACK);
                g.draw(new Rectangle(item.getBounds().x + 1,item.getBounds().y,item.getBounds().width - 4,item.getBounds().height - 1));
            }
        }
    }

    private void OnMouseReleased(MouseEvent e)
    {
        // Releases over nothing, a separator or a disabled item are ignored. An item with a
        // submenu also does nothing here, because hovering over it has already opened the submenu.
        if(m_pHotItem == null || m_pHotItem.getSeparator() || !m_pHotItem.getEnabled()){
            return;
        }            
        if(m_pHotItem.getSubMenu() == null){
            // Order of steps: this window is hidden first, then the selection goes to the owner,
            // then each ancestor menu is hidden by walking m_pParentMenu, and finally Hide
            // disposes this window and fires the closed event.
            this.setVisible(false);
            this.OnMenuItemSelected(m_pHotItem);
            WContextMenu menu = m_pOwner.m_pParentMenu;
            while(menu != null){
                menu.Hide();
                menu = menu.m_pParentMenu;
            }
            m_pParent.removeHierarchyBoundsListener(this);
            Hide();
        }
    }

    private void OnMouseExited(MouseEvent e)
    {
        // Resets the position so the next paint draws no item as hot because of the mouse.
        m_MousePos = new Point(-1,-1);            
        // An item whose submenu is open stays highlighted while the mouse is inside the submenu.
        // The null check skips drawing when no Graphics is available.
        if(m_pActiveSubMenu == null && m_pHotItem != null && getGraphics() != null){
            DrawItem((Graphics2D)getGraphics(),m_pHotItem,false);
            m_pHotItem = null;
        }
    }

    private void OnMouseMoved(MouseEvent e)
    {
        m_MousePos = e.getPoint();

        // Find current mouse in menuitem
        WMenuItem inMouseItem = getInMouseItem();

        // There is new hot item
        if(inMouseItem != m_pHotItem){                    
            // Undo previous activated item
            if(m_pHotItem != null){
                // Draw previous item as not active
                DrawItem((Graphics2D)getGraphics(),m_pHotItem,false);
            }

            // Draw current item as activate     
            if(inMouseItem != null && !inMouseItem.getSeparator()){
                // Only the old and new hot items are redrawn, directly through getGraphics, rather
                // than through repaint.
                DrawItem((Graphics2D)getGraphics(),inMouseItem,true);
            }
                 
            // Separators can become the hot item without being drawn as hot, and OnMouseReleased
            // then ignores them.
            m_pHotItem = inMouseItem;
                        
            // Hide old sub menu
            if(m_pActiveSubMenu != null){
                m_pActiveSubMenu.Hide();
                m_pActiveSubMenu  = null;
            }

            // Show sub menu
            if(m_pHotItem != null && m_pHotItem.getEnabled() && m_pHotItem.getSubMenu() != null){
                m_pActiveSubMenu = m_pHotItem.getSubMenu();
                // Setting the parent link makes the submenu's Show skip the main-menu replacement
                // and makes its selections travel up to this owner. The submenu also takes the
                // owner's WText.
                m_pActiveSubMenu.m_pParentMenu = m_pOwner;
                m_pActiveSubMenu.setWText(m_pOwner.getWText());
                // The submenu opens at this window's right edge, level with the hot item. For a
                // window at (100,200) that is 150 wide and an item at y 24, it opens at (250,224).
                m_pActiveSubMenu.Show(getLocationOnScreen().x + getWidth(),getLocationOnScreen().y + m_pHotItem.getBounds().y);
            }
        }
    }


    // --- HierarchyBoundsListener implementation -------
    public void ancestorMoved(HierarchyEvent e)
    {
        m_pParent.removeHierarchyBoundsListener(this); 
        Hide();
    }
    public void ancestorResized(HierarchyEvent e)
    {
        m_pParent.removeHierarchyBoundsListener(this); 
        Hide();
    }


    /// <summary>
    /// Shows context menu.
    /// </summary>
    public void Show(int screenX,int screenY)
    {
        // The window starts at zero size because getGraphics is only usable once the window is
        // visible, and CalculateSize needs it to measure text.
        this.setSize(0,0);
        this.setLocation(screenX,screenY);
        this.setVisible(true);
        Graphics g = getGraphics();
        CalculateSize((Graphics2D)g);        
    }

    /// <summary>
    /// Hides context menu.
    /// </summary>
    public void Hide()
    {            
        // Each submenu's Hide hides its own popup, which in turn closes its own open submenu, so
        // nested menus close from the inside out.
        if(m_pActiveSubMenu != null){
            m_pActiveSubMenu.Hide();
            m_pActiveSubMenu = null;
        }
                
        m_pParent.removeHierarchyBoundsListener(this);
        setVisible(false);
        dispose();
                
        // fireMenuClosed clears the owner's popup reference and notifies its listeners.
        m_pOwner.fireMenuClosed();
    }


    private void CalculateSize(Graphics2D g)
    {
        int height = 0;
        int maxWidth = 0;
        // Uses the same row heights as paint: 22 for items and 4 for separators.
        for(WMenuItem item : m_pItems){
            if(!item.getSeparator()){
                int width = Paint.CalcTextWidth(g,this.getFont(),item.getText());
                if(width > maxWidth){
                    maxWidth = width;
                }

                height += 22;
            }
            else{
                height += 4;
            }
        }

        // For a longest text of 100 pixels the window is 145 wide.
        maxWidth += 45;

        // Adds room for the 2-pixel offset at the top that paint uses and the same amount at the
        // bottom.
        height += 4;
                   
        this.setSize(new Dimension(maxWidth,height + getInsets().bottom));
    }

    private WMenuItem getInMouseItem()
    {
        for(WMenuItem item : m_pItems){
            // Must be valid and mouse in it
            if(item.getBounds() != null && item.getBounds().contains(m_MousePos)){
                return item;
            }
        }

        return null;
    }

    /// <summary>
    /// Raises MenuItemSelected event.
    /// </summary>
    /// <param name="item">Selected item.</param>
    protected void OnMenuItemSelected(WMenuItem item)
    {
        // For a desktop-pane menu the owner activates the frame stored in the item's tag. A
        // submenu forwards the item to its parent before notifying its own listeners.
        m_pOwner.fireMenuItemSelected(item);
    }
}
