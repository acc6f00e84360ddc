package RentaRia.UI.Controls.WOutlookBar;

import java.awt.Font;
import java.awt.Rectangle;

/**
 * Represents group bar.
 */
public class Bar
{
    private String  m_Text           = "";
    private String  m_TextID         = "";         
    private int     m_TextAlign      = 1;
    private int     m_ItemsTextAlign = 1;
    private boolean m_Visible        = true;
    private Font    m_Font           = null;
    private Object  m_Tag            = null;     
    private Items   m_pItems         = null;
    private Font    m_ItemsFont      = null;
    // 7 = use items style of parent WOutlookBar view style
    private int     m_ItemsStyle     = 7;
    private Bars    m_pBars          = null;
    private Rectangle m_BarRect;
    private Rectangle m_BarClientRect;
    private int       m_FirstVisibleItem = 0;
    
    
    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="bars">Reference to parent Bars object.</param>
    protected Bar(Bars bars)
    {
        // Each bar creates its items collection once and never replaces it, so getItems always
        // returns this same instance, which points back to this bar.
        m_pItems = new Items(this);
        // The parent must not be null: getText, getFont, getItemsFont, getItemsStyleCurrent and
        // OnBarNeedsUpdate all go through it to reach the owning control.
        m_pBars  = bars;
    }

    
    /// <summary>
    /// Is called when bar needs update.
    /// </summary>
    protected void OnBarNeedsUpdate()
    {
        // Any visual change to one bar redraws the whole owning control, not just this bar.
        m_pBars.getWOutlookBar().UpdateAll();
    }

    
    /// <summary>
    /// Gets or sets text to be shown for bar.
    /// </summary>
    public String getText()
    {
        // A non-empty text ID takes priority over m_Text only while getWText() returns non-null.
        // An empty ID always falls back to m_Text. The ID must not be null, because length() is
        // called on it.
        if(m_pBars.getWOutlookBar().getWText() != null && this.getTextID().length() > 0){
            return m_pBars.getWOutlookBar().getWText().get(this.getTextID());
        }
        else{
            return m_Text;
        }
    }

    /// <summary>
    /// Gets or sets text to be shown for bar.
    /// </summary>
    public void setText(String value)
    {
        // The comparison is by reference, so assigning an equal but distinct String still triggers
        // an update.
        if(m_Text != value){            
            m_Text = value;
            OnBarNeedsUpdate();
        }
    }

    
    /// <summary>
    /// Gets or sets Text ID. This property is mainly used for multi-language support.
    /// </summary>
    public String getTextID()
    {
        return m_TextID;
    }

    /// <summary>
    /// Gets or sets Text ID. This property is mainly used for multi-language support.
    /// </summary>
    public void setTextID(String value)
    {
        if(m_TextID != value){
            m_TextID = value;
            OnBarNeedsUpdate();
        }
    }

    
    /// <summary>
    /// Gets or sets text align style.
    /// </summary>
    public int getTextAlign()
    {
        return m_TextAlign;
    }

    /// <summary>
    /// Gets or sets text align style.
    /// </summary>
    public void setTextAlign(int value)
    {
        if(m_TextAlign != value){
            m_TextAlign = value;
            OnBarNeedsUpdate();
        }
    }

    
    /// <summary>
    /// Gets or sets if bar is visible.
    /// </summary>
    public boolean getVisible()
    {
        return m_Visible;
    }

    /// <summary>
    /// Gets or sets if bar is visible.
    /// </summary>
    public void setVisible(boolean value)
    {
        // Changing visibility does not call OnBarNeedsUpdate, so the caller has to request a
        // redraw.
        if(m_Visible != value){
            m_Visible = value;
        }
    }

    
    /// <summary>
    /// Gets or sets tha associated object with this bar.
    /// </summary>
    public Object getTag()
    {
        return m_Tag;
    }

    /// <summary>
    /// Gets or sets tha associated object with this bar.
    /// </summary>
    public void setTag(Object value)
    {
        if(m_Tag != value){
            m_Tag = value;
        }
    }

    
    /// <summary>
    /// Gets or sets bar title font. Specify NULL for default value.
    /// </summary>
    public Font getFont()
    {
        // A null font is resolved on every read, so later changes to the owning control's font
        // show up here.
        if(m_Font == null){
            return m_pBars.getWOutlookBar().getFont();
        }
        else{
            return m_Font;
        }
    }

    /// <summary>
    /// Gets or sets bar title font. Specify NULL for default value.
    /// </summary>
    public void setFont(Font value)
    {
        if(m_Font != value){
            m_Font = value;
            OnBarNeedsUpdate();
        }
    }

    
    /// <summary>
    /// Gets items collection owner Bar index.
    /// </summary>
    public int getIndex()
    {
        // The parent list is searched on each call. After the bar is removed from Bars, this
        // returns -1.
        return m_pBars.indexOf(this);
    }

    
    /// <summary>
    /// Gets items collection of this bar items.
    /// </summary>
    public Items getItems()
    {
        return m_pItems;
    }

    
    /// <summary>
    /// Gets or sets items text align style.
    /// </summary>
    public int getItemsTextAlign()
    {
        return m_ItemsTextAlign;
    }

    /// <summary>
    /// Gets or sets items text align style.
    /// </summary>
    public void setItemsTextAlign(int value)
    {
        if(m_ItemsTextAlign != value){
            m_ItemsTextAlign = value;
            OnBarNeedsUpdate();
        }
    }

    
    /// <summary>
    /// Gets or sets items style.
    /// </summary>
    /// <remarks>
    /// Set to 7 (default), if you want to use bar style specified in parent WOutlookBar control.
    /// </remarks>
    public int getItemsStyle()
    {
        return m_ItemsStyle;
    }

    /// <summary>
    /// Gets or sets items style.
    /// </summary>
    /// <remarks>
    /// Set to 7 (default), if you want to use bar style specified in parent WOutlookBar control.
    /// </remarks>
    public void setItemsStyle(int value)
    {
        // Changing the style overwrites any alignment set through setItemsTextAlign. Style 4
        // forces 2 and every other style forces 1, so a custom alignment must be set again after
        // the style.
        if(m_ItemsStyle != value){
            m_ItemsStyle = value;

            // Small icon style (4) uses its own items text align
            if(value == 4){
                m_ItemsTextAlign = 2;
            }
            else{
                m_ItemsTextAlign = 1;
            }

            OnBarNeedsUpdate();
        }
    }

    
    /// <summary>
    /// Gets or sets font for item.
    /// </summary>
    /// <remarks>
    /// Specify null to use bar owner WOutlookBar font.
    /// </remarks>
    public Font getItemsFont()
    {
        if(m_ItemsFont == null){
            return m_pBars.getWOutlookBar().getFont();
        }
        else{
            return m_ItemsFont;
        }
    }

    /// <summary>
    /// Gets or sets font for item.
    /// </summary>
    /// <remarks>
    /// Specify null to use bar owner WOutlookBar font.
    /// </remarks>
    public void setItemsFont(Font value)
    {
        if(m_ItemsFont != value){
            m_ItemsFont = value;
            OnBarNeedsUpdate();
        }
    }

    
    /// <summary>
    /// Gets bar items style that is currently must be used.
    /// </summary>
    public int getItemsStyleCurrent()
    {
        // An explicit style wins, and 7 defers to the view style. If that is also 7, the result
        // falls back to 2. For example, bar 7 with view 4 gives 4, bar 7 with view 7 gives 2, and
        // bar 4 gives 4 whatever the view.
        int itemStyle = this.getItemsStyle();            

        // Default style, take it from parent view style
        if(this.getItemsStyle() == 7){
            itemStyle = this.getBars().getWOutlookBar().getViewStyle().getBarItemsStyle();
        }
        // Still default, fall back to large icon style
        if(itemStyle == 7){
            itemStyle = 2;
        }

        return itemStyle;
    }

    
    /// <summary>
    /// Gets bar title bounding rectangle.
    /// </summary>
    public Rectangle getBarRect()
    {
        return m_BarRect;
    }

    /// <summary>
    /// Gets bar title bounding rectangle.
    /// </summary>
    public void setBarRect(Rectangle value)
    {
        // No redraw is triggered here. HitInfo reads getBarRect of every bar, so it must be set
        // before the first hit test.
        if(m_BarRect != value){
            m_BarRect = value;
        }
    }

    
    /// <summary>
    /// Gets bar items display area.
    /// </summary>
    public Rectangle getBarClientRect()
    {
        return m_BarClientRect;
    }

    /// <summary>
    /// Gets bar items display area.
    /// </summary>
    public void setBarClientRect(Rectangle value)
    {
        if(m_BarClientRect!= value){
            m_BarClientRect = value;
        }
    }

    /// <summary>
    /// Gets or sets first visible item index. 
    /// </summary>
    public int getFirstVisibleIndex()
    {
        // HitInfo starts scanning items at this index. The value is not clamped to the item count.
        return m_FirstVisibleItem;
    }

    /// <summary>
    /// Gets or sets first visible item index. 
    /// </summary>
    public void setFirstVisibleIndex(int value)
    {
        if(m_FirstVisibleItem != value){
            m_FirstVisibleItem = value;
        }
    }

    
    /// <summary>
    /// Gets if last items is visible.
    /// </summary>
    public boolean getIsLastVisible()
    {
        // There are no visible items or last visible item is fully visible
        Item[] visibleItems = this.getItems().getVisibleItems();
        if( visibleItems.length < 1 || 
            this.getBarClientRect().contains(visibleItems[visibleItems.length - 1].getBounds())){

            // A bar with no visible items counts as showing its last item. Otherwise
            // BarClientRect must be set, and the last visible item's bounds must lie fully inside
            // it. A partly clipped last item gives false.
            return true;
        }
        // Last item isn't visible
        else{
            return false;
        }
    }

    /// <summary>
    /// Gets paraent bars collection.
    /// </summary>
    public Bars getBars()
    {
        return m_pBars;
    }

}
