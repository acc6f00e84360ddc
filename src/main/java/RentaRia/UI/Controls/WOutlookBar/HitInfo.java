package RentaRia.UI.Controls.WOutlookBar;

import java.awt.Point;

/**
 * Classifies one point against the control, with the result fixed in the constructor. Priority is
 * bar title, then up scroller, down scroller, item, and finally empty.
 */
public class HitInfo 
{
    // Hit codes: 1 = bar, 2 = item, 3 = up scroller, 4 = down scroller, 5 = empty
    private int  m_HittedObject = 5;
    private Bar  m_HittedBar    = null;
    private Item m_HittedItem   = null;
    
    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="hitPoint">Hit point.</param>
    /// <param name="outlookBar">Parent WOutlookBar control.</param>
    public HitInfo(Point hitPoint,WOutlookBar outlookBar)
    {
        Bar activeBar = outlookBar.getActiveBar();

        // Check if hit point is over bar title
        for(Bar bar : outlookBar.getBars()){
            // Hidden bars are tested too, in collection order, and the first title containing the
            // point wins.
            if(bar.getBarRect().contains(hitPoint)){
                m_HittedObject = 1;
                m_HittedBar    = bar;

                return;
            }
        }
        
        // If we get here, hit point isn't over some bar title

        // Check if hit point is over up scroller button
        if(outlookBar.getIsUpScrollBtnVisible() && outlookBar.getUpScrollBtnRect().contains(hitPoint)){
            // Scrollers are tested before items, so a scroller drawn over items takes the hit.
            m_HittedObject = 3;

            return;
        }
        // Check if hit point is over down scroller button
        else if(outlookBar.getIsDownScrollBtnVisible() && outlookBar.getDownScrollBtnRect().contains(hitPoint)){
            m_HittedObject = 4;

            return;
        }
        // Check if hit point is over some item
        else if(activeBar != null){
            // Items before the first visible index are skipped, because they are scrolled out of
            // view.
            for(int it = activeBar.getFirstVisibleIndex(); it < activeBar.getItems().getCount(); it++){
                Item item = activeBar.getItems().get(it);
          
                // The point must also be inside the client area, so an item clipped by that area
                // is hit only in its shown part.
                if(item.getBounds().contains(hitPoint) && activeBar.getBarClientRect().contains(hitPoint)){
                    m_HittedObject = 2;
                    m_HittedItem   = item;

                    return;
                }
            }
        }

        // If we get here, hit point isn't over any WOutlookBar element
        // It is over empty area
        m_HittedObject = 5;
    }

    
    /// <summary>
    /// Compares specified hitInfo with this.
    /// </summary>
    /// <param name="hitInfo">HitInfo to compare with this.</param>
    /// <returns>Returns true if this and specified hitInfo are equal, otherwise false.</returns>
    public boolean Compare(HitInfo hitInfo)
    {
        if(hitInfo == null){
            return false;
        }
        else{
            // Equality depends on the other info's code. Both must name the same bar (code 1), the
            // same item (code 2), or both be empty (code 5). Codes 3 and 4 never compare equal,
            // even for the same scroller.
            switch(hitInfo.getHittedObject())
            {
                case 1:
                    if(m_HittedBar != null){
                        if(hitInfo.getHittedBar() != null){
                            if(hitInfo.getHittedBar().equals(m_HittedBar)){
                                return true;
                            }        
                        }
                    }
                    break;

                case 2:
                    if(m_HittedItem != null){
                        if(hitInfo.getHittedItem() != null){
                            if(hitInfo.getHittedItem().equals(m_HittedItem)){
                                return true;
                            }
                        }
                    }
                    break;

                case 5:
                    if(m_HittedObject == 5){
                        return true;
                    }
                    break;
            }

            // We don't have to check UpScroller or DownScroller hit element.
        }

        return false;
    }
    
    
    /// <summary>
    /// Gets hitted object code.
    /// </summary>
    public int getHittedObject()
    {
        return m_HittedObject;
    }

    
    /// <summary>
    /// Gets hitted bar title.
    /// </summary>
    public Bar getHittedBar()
    {
        return m_HittedBar;
    }

    
    /// <summary>
    /// Gets hitted item object.
    /// </summary>
    public Item getHittedItem()
    {
        return m_HittedItem;
    }
    
}
