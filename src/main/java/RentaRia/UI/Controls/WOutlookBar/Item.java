package RentaRia.UI.Controls.WOutlookBar;

import RentaRia.UI.Controls.ViewStyle;

import java.awt.Image;
import java.awt.Rectangle;

/**
 * Represents ites added to bar.
 */
public class Item 
{    
    private String  m_Text       = "";
    private String  m_TextID     = "";
    private Object  m_Tag        = null;
    private int     m_ImageIndex = -1;
    private boolean m_Enabled    = true;
    private boolean m_Visible    = true;
    private boolean m_AllowStuck = true;
    private Items   m_pItems     = null;
    private Rectangle m_Bounds;
    
    
    /// <summary>
    /// Constructor.
    /// </summary>
    /// <param name="items">Parent items collection.</param>
    public Item(Items items)
    {
        // The parent must be set first, because getWOutlookBar below walks items, bar, bars and
        // then the control.
        m_pItems = items;

        // The stuck flag is copied at creation, so later changes to the control's setting do not
        // reach existing items.
        m_AllowStuck = this.getWOutlookBar().getAllowItemsStuck();
        
        // Bounds start as an empty rectangle at (-1,-1) until setBounds is called.
        m_Bounds = new Rectangle(-1,-1,0,0);
    }

    
    /// <summary>
    /// Gets or sets text to be shown for item.
    /// </summary>
    public String getText()
    {
        // Same rule as Bar: a non-empty text ID with non-null getWText() wins over m_Text. The ID
        // must not be null.
        if(m_pItems.getBar().getBars().getWOutlookBar().getWText() != null && this.getTextID().length() > 0){
            return m_pItems.getBar().getBars().getWOutlookBar().getWText().get(this.getTextID());
        }
        else{
            return m_Text;
        }
    }

    /// <summary>
    /// Gets or sets text to be shown for item.
    /// </summary>
    public void setText(String value)
    {
        if(m_Text != value){
            m_Text = value;

            // Item setters redraw the whole control directly, not through the bar.
            this.getWOutlookBar().UpdateAll();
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

            this.getWOutlookBar().UpdateAll();
        }
    }

    
    /// <summary>
    /// Gets or sets if bar item is enabled.
    /// </summary>
    public boolean getEnabled()
    {
        return m_Enabled;
    }

    /// <summary>
    /// Gets or sets if bar item is enabled.
    /// </summary>
    public void setEnabled(boolean value)
    {
        if(m_Enabled != value){
            m_Enabled = value;

            this.getWOutlookBar().UpdateAll();
        }
    }

    
    /// <summary>
    /// Gets or sets if bar item is visible.
    /// </summary>
    public boolean getVisible()
    {
        return m_Visible;
    }

    /// <summary>
    /// Gets or sets if bar item is visible.
    /// </summary>
    public void setVisible(boolean value)
    {
        if(m_Visible != value){
            m_Visible = value;

            this.getWOutlookBar().UpdateAll();
        }
    }

    
    /// <summary>
    /// Gets or sets tha associated object with this item.
    /// </summary>
    public Object getTag()
    {
        return m_Tag;
    }

    /// <summary>
    /// Gets or sets tha associated object with this item.
    /// </summary>
    public void setTag(Object value)
    {
        // Changing the tag triggers no redraw.
        if(m_Tag != value){
            m_Tag = value;
        }
    }

    
    /// <summary>
    /// Gets or sets item image. Normal image is 32x32 and small 16 x 16 pixels.
    /// </summary>
    public int getImageIndex()
    {
        return m_ImageIndex;
    }

    /// <summary>
    /// Gets or sets item image. Normal image is 32x32 and small 16 x 16 pixels.
    /// </summary>
    public void setImageIndex(int value)
    {
        if(m_ImageIndex != value){
            m_ImageIndex = value;

            this.getWOutlookBar().UpdateAll();
        }
    }

    
    /// <summary>
    /// Gets or sets if item is allowed for items stuck feature.
    /// </summary>
    public boolean getAllowStuck()
    {
        return m_AllowStuck;
    }

    /// <summary>
    /// Gets or sets if item is allowed for items stuck feature.
    /// </summary>
    public void setAllowStuck(boolean value)
    {
        if(m_AllowStuck != value){
            m_AllowStuck = value;

            this.getWOutlookBar().UpdateAll();
        }
    }

    
    /// <summary>
    /// Gets items collection owner Bar item index.
    /// </summary>
    public int getIndex()
    {
        return m_pItems.IndexOf(this);
    }

    
    /// <summary>
    /// Gets item image.
    /// </summary>
    public Image getImage()
    {
        // A negative index means no image. An index past the end of the selected list also returns
        // null instead of throwing.
        if(this.getImageIndex() > -1){      
            // Small icon
            if(this.getBar().getItemsStyleCurrent() == 4){   
                if(this.getWOutlookBar().getImageListSmall() != null && this.getImageIndex() < this.getWOutlookBar().getImageListSmall().getCount()){
                    return this.getWOutlookBar().getImageListSmall().get(this.getImageIndex());
                }
            }
            // Large icon
            else{
                if(this.getWOutlookBar().getImageList() != null && this.getImageIndex() < this.getWOutlookBar().getImageList().getCount()){
                    return this.getWOutlookBar().getImageList().get(this.getImageIndex());
                }
            }
        }

        return null;
    }

    
    /// <summary>
    /// Gets item bounding rectangle.
    /// </summary>
    public Rectangle getBounds()
    {
        return m_Bounds;
    }

    /// <summary>
    /// Gets item bounding rectangle.
    /// </summary>
    protected void setBounds(Rectangle value)
    {
        if(m_Bounds!= value){
            m_Bounds = value;
        }
    }

    
    /// <summary>
    /// Gets item image rectangle.
    /// </summary>
    public Rectangle getImageRect()
    {      
        // Small icon item style.
        if(this.getBar().getItemsStyleCurrent() == 4){    
            // In small style the icon is 16x16, 2 px below the item top, at a fixed x of 3.
            return new Rectangle(3,(int)this.getBounds().getY() + 2,16,16);
        }
        else{
            // A large icon is 32x32, 4 px below the item top. For example, width 100 gives x =
            // (100 - 32 + 4) / 2 = 36.
            return new Rectangle((int)(this.getBounds().getWidth() - 32 + 4) / 2,(int)this.getBounds().getY() + 4,32,32);
        }
    }

    
    /// <summary>
    /// Gets item text rectangle.
    /// </summary>
    public Rectangle getTextRect()
    {    
        // Small icon item style.
        if(this.getBar().getItemsStyleCurrent() == 4){         
            // Small-style text starts 20 px right of the item's left edge, clearing the 16 px icon
            // at 3, and is inset 1 px top and bottom. For example, bounds (0,40,100,20) give
            // (20,41,80,18).
            return new Rectangle((int)this.getBounds().getX() + 20,(int)this.getBounds().getY() + 1,(int)this.getBounds().getWidth() - 20,(int)this.getBounds().getHeight() - 2);
        }
        // Large icon item style.
        else{
            // Large-style text starts 3 px below the icon and runs to the item bottom. For example,
            // bounds (0,0,100,60) give an icon bottom of 36 and text (2,39,98,21).
            return new Rectangle((int)this.getBounds().getX() + 2,
                                 (int)this.getImageRect().getMaxY() + 3,
                                 (int)this.getBounds().getWidth() - 2,
                                 (int)this.getBounds().getMaxY() - (int)this.getImageRect().getMaxY() - 3);
        }
    }

    
    /// <summary>
    /// Gets paraent ItemsCollection object.
    /// </summary>
    public Items getItems()
    {
        return m_pItems;
    }

    
    /// <summary>
    /// Gets owner bar object.
    /// </summary>
    public Bar getBar()
    {
        return m_pItems.getBar();
    }

    
    /// <summary>
    /// Gets owner WOutlookBar control.
    /// </summary>
    public WOutlookBar getWOutlookBar()
    {
        // The chain is walked on every call and nothing is cached. All four links must be
        // non-null.
        return m_pItems.getBar().getBars().getWOutlookBar();
    }

    
    /// <summary>
    /// Gets paraent WOutlookBar object viewstyle.
    /// </summary>
    public ViewStyle getViewStyle()
    {
        return m_pItems.getBar().getBars().getWOutlookBar().getViewStyle();
    }
    
}
