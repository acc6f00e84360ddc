/*
 * Lays out one 22 px title per visible bar: bars up to and including the active one are stacked
 * from the top, and the rest sit at the bottom. The active bar gets the space between them, where
 * its visible items from FirstVisibleIndex on are stacked. paintComponent runs Layout before
 * drawing, so the rectangles are recomputed on each paint. Press, move and release each build a
 * HitInfo. Moves track the hot element for highlighting. A release on the same element as its
 * press activates a bar, clicks (and may stick) an item, or scrolls the items by one.
 */
package RentaRia.UI.Controls.WOutlookBar;

import RentaRia.UI.Controls.ImageList;
import RentaRia.UI.Controls.Paint;
import RentaRia.UI.Controls.WControl;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.EventListenerList;

/**
 * Outlook style bar control: bar titles stacked above and below the active bar, whose items are
 * shown between them.
 */
public class WOutlookBar extends WControl
{
    /**
     * Height of each bar title strip.
     */
    private static final int BAR_HEIGHT = 22;

    private EventListenerList m_pListners       = null;
    private Bars              m_pBars           = null;
    private Bar               m_pActiveBar      = null;
    private ImageList         m_pImageList      = null;
    private ImageList         m_pImageListSmall = null;
    private boolean           m_AllowItemsStuck = true;
    /**
     * The stuck item is drawn pressed until another stuck item replaces it.
     */
    private Item              m_pStuckItem      = null;
    /**
     * Element under the mouse, or null after the mouse leaves. It drives the hot drawing.
     */
    private HitInfo           m_pHotHit         = null;
    /**
     * Set on press. The matching release reads it and clears it.
     */
    private HitInfo           m_pPressedHit     = null;


    /**
     * Default constructor.
     */
    public WOutlookBar()
    {
        m_pListners = new EventListenerList();
        m_pBars = new Bars(this);

        MouseAdapter mouseHandler = new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                // WOutlookBar.this is needed because a plain this here would be the adapter.
                m_pPressedHit = new HitInfo(e.getPoint(),WOutlookBar.this);
            }

            public void mouseReleased(MouseEvent e)
            {
                OnMouseReleased(e);
            }

            public void mouseMoved(MouseEvent e)
            {
                HitInfo hit = new HitInfo(e.getPoint(),WOutlookBar.this);
                // Repaints only when the element under the mouse changes, not on every move.
                if(!hit.Compare(m_pHotHit)){
                    m_pHotHit = hit;
                    repaint();
                }
            }

            public void mouseExited(MouseEvent e)
            {
                m_pHotHit = null;
                repaint();
            }
        };
        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);
    }


    /**
     * Lays control out again and repaints it.
     */
    public void UpdateAll()
    {
        Layout();
        repaint();
    }

    /**
     * Sets bar title and client rectangles, and the active bar's item bounds.
     */
    private void Layout()
    {
        Bar[] visibleBars = m_pBars.getVisibleBars();
        // The first visible bar takes over when the active bar is null, hidden, or no longer in
        // Bars. With no visible bars, the active bar is left as it was.
        if((m_pActiveBar == null || !m_pActiveBar.getVisible() || m_pBars.indexOf(m_pActiveBar) == -1) && visibleBars.length > 0){
            m_pActiveBar = visibleBars[0];
        }

        // Every bar is reset first, so hidden bars end up with empty rectangles.
        for(Bar bar : m_pBars){
            bar.setBarRect(new Rectangle(0,0,0,0));
            bar.setBarClientRect(new Rectangle(0,0,0,0));
        }

        // Bars up to the active one are stacked from the top, the rest at the bottom.
        int y = 0;
        // bottomY starts as if every title sat at the bottom, and each top bar moves it down by
        // 22. With height 300, three bars and the second one active, the third title lands at 278
        // and ends at 300.
        int bottomY = getHeight() - BAR_HEIGHT * visibleBars.length;
        boolean activePassed = false;
        for(Bar bar : visibleBars){
            if(!activePassed){
                bar.setBarRect(new Rectangle(0,y,getWidth(),BAR_HEIGHT));
                y += BAR_HEIGHT;
                bottomY += BAR_HEIGHT;
            }
            else{
                bar.setBarRect(new Rectangle(0,bottomY,getWidth(),BAR_HEIGHT));
                bottomY += BAR_HEIGHT;
            }
            // Each bar gets a zero-height client rectangle under its title. Only the active bar is
            // given real height below.
            bar.setBarClientRect(new Rectangle(0,(int)bar.getBarRect().getMaxY(),getWidth(),0));

            if(bar == m_pActiveBar){
                activePassed = true;
            }
        }

        if(m_pActiveBar == null){
            return;
        }

        // The client area spans from the last top title down by the height left after all titles.
        // In the example above it runs from 44 to 278.
        Rectangle clientRect = new Rectangle(0,y,getWidth(),Math.max(0,getHeight() - BAR_HEIGHT * visibleBars.length));
        m_pActiveBar.setBarClientRect(clientRect);

        // Large icon items hold 32 px image and a text line, small icon items a 16 px image.
        int itemHeight = 20;
        // Style 4 gives 20 px small-icon rows. Any other style gives 4 + 32 + 3 + the font height
        // + 4, which is 59 px for a 16 px font.
        if(m_pActiveBar.getItemsStyleCurrent() != 4){
            itemHeight = 4 + 32 + 3 + getFontMetrics(m_pActiveBar.getItemsFont()).getHeight() + 4;
        }
        int itemY = clientRect.y + 4;
        for(int i=0;i<m_pActiveBar.getItems().getCount();i++){
            Item item = m_pActiveBar.getItems().get(i);
            // Items scrolled off above or hidden get an empty rectangle at (-1,-1). Painting skips
            // them because their width is 0.
            if(i < m_pActiveBar.getFirstVisibleIndex() || !item.getVisible()){
                item.setBounds(new Rectangle(-1,-1,0,0));
            }
            else{
                // Items are stacked without limit and may run past the client bottom. Painting
                // clips them.
                item.setBounds(new Rectangle(0,itemY,getWidth(),itemHeight));
                itemY += itemHeight;
            }
        }
    }

    public void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g;
        Layout();

        g2.setColor(getViewStyle().getFormColor());
        g2.fillRect(0,0,getWidth(),getHeight());

        // Bar titles.
        for(Bar bar : m_pBars.getVisibleBars()){
            boolean hot = m_pHotHit != null && m_pHotHit.getHittedBar() == bar;
            g2.setColor(getViewStyle().GetButtonColor(hot,false));
            g2.fill(bar.getBarRect());
            g2.setColor(getViewStyle().GetBorderColor(hot));
            g2.drawRect(bar.getBarRect().x,bar.getBarRect().y,bar.getBarRect().width - 1,bar.getBarRect().height - 1);
            g2.setColor(getViewStyle().getTextColor());
            Paint.DrawText(g2,bar.getFont(),bar.getText(),bar.getBarRect(),bar.getTextAlign());
        }

        if(m_pActiveBar == null){
            return;
        }

        // Active bar items.
        Shape clip = g2.getClip();
        // The clip keeps items that run past the client area from drawing over the bottom titles.
        // The original clip is restored after the loop.
        g2.clip(m_pActiveBar.getBarClientRect());
        for(Item item : m_pActiveBar.getItems()){
            if(item.getBounds().width == 0){
                continue;
            }

            Rectangle itemRect = new Rectangle(item.getBounds().x + 2,item.getBounds().y,item.getBounds().width - 4,item.getBounds().height);
            boolean hot = item.getEnabled() && m_pHotHit != null && m_pHotHit.getHittedItem() == item;
            // The stuck item is drawn pressed; an enabled item under the mouse is drawn hot.
            if(item == m_pStuckItem || hot){
                g2.setColor(getViewStyle().GetButtonColor(true,item == m_pStuckItem));
                g2.fill(itemRect);
                g2.setColor(getViewStyle().GetBorderColor(true));
                g2.drawRect(itemRect.x,itemRect.y,itemRect.width - 1,itemRect.height - 1);
            }

            Image image = item.getImage();
            if(image != null){
                if(!item.getEnabled()){
                    // Disabled items get a grayed copy of their image.
                    image = Paint.CreateGrayedImage(this,image);
                }
                Rectangle imageRect = item.getImageRect();
                g2.drawImage(image,imageRect.x,imageRect.y,imageRect.width,imageRect.height,this);
            }

            g2.setColor(item.getEnabled() ? getViewStyle().getTextColor() : getViewStyle().getEditDisabledTextColor());
            Paint.DrawText(g2,m_pActiveBar.getItemsFont(),item.getText(),item.getTextRect(),m_pActiveBar.getItemsTextAlign());
        }
        g2.setClip(clip);

        // Scroll buttons.
        if(getIsUpScrollBtnVisible()){
            DrawScrollButton(g2,getUpScrollBtnRect(),1,3);
        }
        if(getIsDownScrollBtnVisible()){
            DrawScrollButton(g2,getDownScrollBtnRect(),2,4);
        }
    }

    /**
     * Draws scroll button. Direction 1 = up, 2 = down; hitCode is its HitInfo code.
     */
    private void DrawScrollButton(Graphics2D g,Rectangle rect,int direction,int hitCode)
    {
        // hitCode is the HitInfo code for this button, 3 for up or 4 for down, as handled in
        // OnMouseReleased.
        boolean hot = m_pHotHit != null && m_pHotHit.getHittedObject() == hitCode;
        g.setColor(getViewStyle().GetButtonColor(hot,false));
        g.fill(rect);
        g.setColor(getViewStyle().GetBorderColor(hot));
        g.drawRect(rect.x,rect.y,rect.width - 1,rect.height - 1);
        g.setColor(getViewStyle().getTextColor());
        // The triangle is inset 4 px horizontally and 5 px vertically, so a 16 px button gives an
        // 8 by 6 px triangle.
        Paint.DrawTriangle(g,new Rectangle(rect.x + 4,rect.y + 5,rect.width - 8,rect.height - 10),direction);
    }

    private void OnMouseReleased(MouseEvent e)
    {
        HitInfo hit = new HitInfo(e.getPoint(),this);
        HitInfo pressedHit = m_pPressedHit;
        // The pressed hit is cleared so each press is used at most once. A release with no
        // recorded press does nothing.
        m_pPressedHit = null;
        // Press and release must be on the same element. Compare doesn't match scroll buttons.
        if(pressedHit == null || !(hit.Compare(pressedHit) || (hit.getHittedObject() > 2 && hit.getHittedObject() == pressedHit.getHittedObject()))){
            return;
        }

        // Codes: 1 is a bar title, 2 an item, 3 the up scroll button and 4 the down scroll button.
        switch(hit.getHittedObject())
        {
            case 1:
                setActiveBar(hit.getHittedBar());
                break;

            case 2:
                Item item = hit.getHittedItem();
                if(item.getEnabled()){
                    // An item sticks only when both the control and the item allow it.
                    if(m_AllowItemsStuck && item.getAllowStuck()){
                        m_pStuckItem = item;
                        repaint();
                    }
                    // Every enabled item raises ItemClicked, whether it sticks or not.
                    RaiseItemClicked(item);
                }
                break;

            case 3:
                // Scrolls by one item. UpdateAll lays the items out again from the new first
                // index.
                m_pActiveBar.setFirstVisibleIndex(m_pActiveBar.getFirstVisibleIndex() - 1);
                UpdateAll();
                break;

            case 4:
                m_pActiveBar.setFirstVisibleIndex(m_pActiveBar.getFirstVisibleIndex() + 1);
                UpdateAll();
                break;
        }
    }


    //--- Properties ---------------------------------

    public Bars getBars()
    {
        return m_pBars;
    }

    public Bar getActiveBar()
    {
        return m_pActiveBar;
    }

    public void setActiveBar(Bar value)
    {
        if(m_pActiveBar != value){
            m_pActiveBar = value;
            // Layout may still swap in the first visible bar if the given one is hidden or not in
            // Bars.
            UpdateAll();
        }
    }

    /**
     * Gets large icons ImageList.
     */
    public ImageList getImageList()
    {
        return m_pImageList;
    }

    public void setImageList(ImageList value)
    {
        if(m_pImageList != value){
            m_pImageList = value;
            UpdateAll();
        }
    }

    /**
     * Gets small icons ImageList.
     */
    public ImageList getImageListSmall()
    {
        return m_pImageListSmall;
    }

    public void setImageListSmall(ImageList value)
    {
        if(m_pImageListSmall != value){
            m_pImageListSmall = value;
            UpdateAll();
        }
    }

    /**
     * Gets if clicked item stays drawn pressed. New items copy this value.
     */
    public boolean getAllowItemsStuck()
    {
        return m_AllowItemsStuck;
    }

    public void setAllowItemsStuck(boolean value)
    {
        // No repaint happens here. The value only affects later clicks, and an item that is
        // already stuck stays stuck.
        m_AllowItemsStuck = value;
    }

    public boolean getIsUpScrollBtnVisible()
    {
        return m_pActiveBar != null && m_pActiveBar.getFirstVisibleIndex() > 0;
    }

    public Rectangle getUpScrollBtnRect()
    {
        // Needs a non-null active bar; getIsUpScrollBtnVisible checks that first.
        Rectangle clientRect = m_pActiveBar.getBarClientRect();

        // A 16 px square placed 4 px from the client's right edge and 4 px below its top.
        return new Rectangle((int)clientRect.getMaxX() - 20,clientRect.y + 4,16,16);
    }

    public boolean getIsDownScrollBtnVisible()
    {
        return m_pActiveBar != null && !m_pActiveBar.getIsLastVisible();
    }

    public Rectangle getDownScrollBtnRect()
    {
        Rectangle clientRect = m_pActiveBar.getBarClientRect();

        // Same square size, 4 px above the client's bottom edge.
        return new Rectangle((int)clientRect.getMaxX() - 20,(int)clientRect.getMaxY() - 20,16,16);
    }


    //--- Events -------------------------------------

    /**
     * Adds ItemClicked listener. The event source is the clicked Item.
     */
    public void addItemClickedListener(ActionListener l)
    {
        // ItemClicked listeners share the ActionListener.class key in the list.
        m_pListners.add(ActionListener.class,l);
    }

    public void removeItemClickedListener(ActionListener l)
    {
        m_pListners.remove(ActionListener.class,l);
    }

    protected void RaiseItemClicked(Item item)
    {
        Object[] listeners = m_pListners.getListenerList();
        for(int i=0;i<listeners.length;i++){
            // The event source is the clicked item, not this control.
            if(listeners[i] == ActionListener.class){
                ((ActionListener)listeners[i + 1]).actionPerformed(new ActionEvent(item,1,""));
            }
        }
    }
}
