/*
 * Lays buttons and separators out left to right, both before each paint and before each hit test.
 * Each one is drawn with a hover and pressed look taken from the current mouse position. A left
 * press records the button under the mouse; a button with a menu shows that menu at once beneath
 * itself. A plain button raises ToolBarItemClicked only when the release happens over the same
 * button. Button widths come from the ImageList images, with 16 px used when a button has none.
 */
package RentaRia.UI.Controls;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.EventListenerList;

/**
 * WToolBar control. Buttons show images from the ImageList; a button with a menu opens it when
 * pressed, any other button raises ToolBarItemClicked when clicked.
 */
public class WToolBar extends WControl
{
    private EventListenerList m_pListners     = null;
    private WToolBarItems     m_pItems        = null;
    private ImageList         m_pImageList    = null;
    /**
     * Button under the last left press. It is cleared on release and on any other press.
     */
    private WToolBarItem      m_pPressedItem  = null;
    /**
     * (-1,-1) lies outside every laid-out rectangle, so no button is drawn hot.
     */
    private Point             m_MousePos      = new Point(-1,-1);


    /**
     * Default constructor.
     */
    public WToolBar()
    {
        m_pListners = new EventListenerList();
        m_pItems = new WToolBarItems(this);

        MouseAdapter mouseHandler = new MouseAdapter()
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
                m_MousePos = new Point(-1,-1);
                repaint();
            }

            public void mouseMoved(MouseEvent e)
            {
                m_MousePos = e.getPoint();
                repaint();
            }

            // Drag updates the position too, so the pressed look goes off while the pointer is
            // outside the pressed button.
            public void mouseDragged(MouseEvent e)
            {
                m_MousePos = e.getPoint();
                repaint();
            }
        };
        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);
    }


    public void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g;
        Calculate();

        g2.setColor(getViewStyle().getFormColor());
        g2.fillRect(0,0,getWidth(),getHeight());

        for(WToolBarItem item : m_pItems.getVisibleItems()){
            Rectangle bounds = item.getBounds();
            if(item.getSeparator()){
                g2.setColor(getViewStyle().GetBorderColor(false));
                // A separator is a vertical line through the middle of its 6 px slot.
                g2.drawLine(bounds.x + bounds.width / 2,bounds.y,bounds.x + bounds.width / 2,(int)bounds.getMaxY());
            }
            else{
                boolean hot = bounds.contains(m_MousePos);
                // A button is drawn pressed only while it is both the pressed item and under the
                // pointer.
                g2.setColor(getViewStyle().GetButtonColor(hot,hot && item == m_pPressedItem));
                g2.fill(bounds);
                g2.setColor(getViewStyle().GetBorderColor(hot));
                g2.drawRect(bounds.x,bounds.y,bounds.width - 1,bounds.height - 1);

                Image image = getItemImage(item);
                if(image != null){
                    // The image sits 4 px from the button's left edge and is centred vertically.
                    g2.drawImage(image,bounds.x + 4,bounds.y + (bounds.height - image.getHeight(this)) / 2,this);
                }
            }
        }
    }

    /**
     * Lays out visible items from left to right. Button width is image width plus 8.
     */
    private void Calculate()
    {
        // Separators advance x by 6 with no gap, and buttons by their width plus a 1 px gap. A 24
        // px image gives a 32 px button at x 2, and the next item starts at 35.
        int x = 2;
        for(WToolBarItem item : m_pItems){
            if(!item.getVisible()){
                item.setBounds(new Rectangle(-1,-1,0,0));
            }
            else if(item.getSeparator()){
                item.setBounds(new Rectangle(x,3,6,getHeight() - 6));
                x += 6;
            }
            else{
                Image image = getItemImage(item);
                // Image.getWidth returns -1 until the width is known. In that case, or with no
                // image, 16 px is used.
                int width = (image != null && image.getWidth(this) > 0 ? image.getWidth(this) : 16) + 8;
                item.setBounds(new Rectangle(x,1,width,getHeight() - 2));
                x += width + 1;
            }
        }
    }

    private Image getItemImage(WToolBarItem item)
    {
        // Indexes outside the ImageList give no image rather than failing.
        if(m_pImageList != null && item.getImageIndex() > -1 && item.getImageIndex() < m_pImageList.getCount()){
            return m_pImageList.get(item.getImageIndex());
        }

        return null;
    }

    /**
     * Gets button under specified point, separators and hidden items excluded.
     */
    private WToolBarItem getItemAt(Point point)
    {
        // Bounds are recomputed first so hit tests match the current images and height, even
        // before the first paint.
        Calculate();
        for(WToolBarItem item : m_pItems.getVisibleItems()){
            if(!item.getSeparator() && item.getBounds().contains(point)){
                return item;
            }
        }

        return null;
    }

    private void OnMousePressed(MouseEvent e)
    {
        m_pPressedItem = null;
        // Presses with any button other than the left one only clear the pressed item.
        if(e.getButton() != MouseEvent.BUTTON1){
            return;
        }

        m_pPressedItem = getItemAt(e.getPoint());
        repaint();

        // Menu button opens its menu just below itself.
        if(m_pPressedItem != null && m_pPressedItem.getMenu() != null){
            Rectangle bounds = m_pPressedItem.getBounds();
            // Screen position is the control's screen origin plus the button's left and bottom
            // edges.
            m_pPressedItem.getMenu().Show(getLocationOnScreen().x + bounds.x,getLocationOnScreen().y + (int)bounds.getMaxY());
        }
    }

    private void OnMouseReleased(MouseEvent e)
    {
        WToolBarItem item = getItemAt(e.getPoint());
        // A click counts only when the release is over the same button that was pressed. Menu
        // buttons never raise it.
        if(item != null && item == m_pPressedItem && item.getMenu() == null){
            RaiseToolBarItemClicked(item);
        }

        m_pPressedItem = null;
        repaint();
    }


    //--- Properties ---------------------------------

    /**
     * Gets toolbar items.
     */
    public WToolBarItems getItems()
    {
        return m_pItems;
    }

    /**
     * Gets ImageList of buttons images.
     */
    public ImageList getImageList()
    {
        return m_pImageList;
    }

    /**
     * Sets ImageList of buttons images.
     */
    public void setImageList(ImageList value)
    {
        if(m_pImageList != value){
            m_pImageList = value;
            // The repaint also recomputes the layout, because button widths depend on the images.
            repaint();
        }
    }


    //--- Events -------------------------------------

    public void addToolBarListener(WToolBarListener l)
    {
        m_pListners.add(WToolBarListener.class,l);
    }

    public void removeToolBarListener(WToolBarListener l)
    {
        m_pListners.remove(WToolBarListener.class,l);
    }

    protected void RaiseToolBarItemClicked(WToolBarItem item)
    {
        Object[] listeners = m_pListners.getListenerList();
        for(int i=0;i<listeners.length;i++){
            // Each listener gets the clicked item directly, in list order.
            if(listeners[i] == WToolBarListener.class){
                ((WToolBarListener)listeners[i + 1]).ToolBarItemClicked(item);
            }
        }
    }
}
