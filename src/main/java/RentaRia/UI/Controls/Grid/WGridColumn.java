package RentaRia.UI.Controls.Grid;

import RentaRia.UI.Controls.Grid.Editors.WBaseEditor;
import RentaRia.UI.Controls.Grid.Editors.WTextEditor;

import java.awt.Font;
import java.awt.Rectangle;

/// <summary>
/// Grid column.
/// </summary>
public class WGridColumn
{
    /**
     * The owning collection's view is notified through OnColumnChanged on most property changes.
     * Setters therefore need a collection with a view.
     */
    private WGridColumns    m_pColumns          = null;
    private String          m_ColumnName        = "";
    private String          m_Text              = "";
    private String          m_TextID            = "";
    /**
     * Alignment and footer defaults are stored as plain ints and passed through unchanged.
     */
    private int             m_TextAlign         = 3;
    private Font            m_pFont             = null;
    private int             m_CellsTextAlign    = 2;
    private String          m_CellTextFormat    = "";
    private String          m_MappingName       = "";
    private boolean         m_Visible           = true;
    private boolean         m_AllowEdit         = true;
    private boolean         m_AllowSort         = true;
    private boolean         m_AllowResize       = true;
    /**
     * Width is in characters, not pixels. The default of 20 matches AddColumn(String).
     */
    private int             m_Width             = 20;
    private Object          m_pTag              = null;
    private String          m_FooterText        = "";
    private int             m_FooterTextAlign   = 3;
    private int             m_FooterType        = 1;
    private Rectangle       m_pBounds           = null;
    private WBaseEditor     m_pEditor           = null;

    /// <summary>
    /// Constructor.
    /// </summary>
    /// <param name="columns">Owner columns collection.</param>
    /// <param name="name">Column(this) unique name.</param>
    protected WGridColumn(WGridColumns columns,String name)
    {
        m_pColumns = columns;
        m_ColumnName = name;
        m_pFont = new Font("SansSerif",Font.PLAIN,12);
        m_pBounds = new Rectangle(-1,-1,0,0);
        // Every new column starts with a text editor, so a column never begins without an editor.
        m_pEditor = new WTextEditor();
    }


    /// <summary>
    /// Gets unique column name.
    /// </summary>
    public String getColumnName()
    {
        return m_ColumnName;
    }

    /// <summary>
    /// Gets column text.
    /// </summary>
    public String getText()
    {
        // A non-empty text ID only takes effect while the grid has a localization source.
        // Otherwise the plain text is shown.
        if(m_pColumns.getView().getGrid().getWText() != null && getTextID().length() > 0){
            return m_pColumns.getView().getGrid().getWText().get(getTextID());
        }
        else{
            return m_Text;
        }
    }

    /// <summary>
    /// Sets column text.
    /// </summary>
    public void setText(String value)
    {
        if(m_Text != value){
            m_Text = value;

            m_pColumns.getView().OnColumnChanged(this);
        }
    }


    /// <summary>
    /// Gets localization text ID.
    /// </summary>
    public String getTextID()
    {
        return m_TextID;
    }

    /// <summary>
    /// Sets localization text ID.
    /// </summary>
    public void setTextID(String value)
    {
        // Unlike the other setters, this one notifies even when the ID is unchanged.
        m_TextID = value;

        m_pColumns.getView().OnColumnChanged(this);
    }


    /// <summary>
    /// Gets text alignment.
    /// </summary>
    public int getTextAlign()
    {
        return m_TextAlign;
    }

    /// <summary>
    /// Sets text alignment.
    /// </summary>
    public void setTextAlign(int value)
    {
        if(m_TextAlign != value){
            m_TextAlign = value;

            // Each setter below notifies the view only when the stored value actually changes.
            m_pColumns.getView().OnColumnChanged(this);
        }
    }


    /// <summary>
    /// Gets cell values horizontal text alignment.
    /// </summary>
    public int getCellsTextAlign()
    {
        return m_CellsTextAlign;
    }

    /// <summary>
    /// Sets cell values horizontal text alignment.
    /// </summary>
    public void setCellsTextAlign(int value)
    {
        if(m_CellsTextAlign != value){
            m_CellsTextAlign = value;

            m_pColumns.getView().OnColumnChanged(this);
        }
    }


    /// <summary>
    /// Gets cell text format string.
    /// </summary>
    public String getCellTextFormat()
    {
        return m_CellTextFormat;
    }

    /// <summary>
    /// Sets cell text format string.(If string not empty, causes string.format call for cell text.
    /// Example: set "{0:0000}" for integer cell to have smth like this: 0032.
    /// </summary>
    public void setCellTextFormat(String value)
    {
        if(m_CellTextFormat != value){
            m_CellTextFormat = value;

            m_pColumns.getView().OnColumnChanged(this);
        }
    }
    

    /// <summary>
    /// Gets table column mapping name.
    /// Example: if mapping name is 'name' table column 'name' value is shown as cell text.
    /// </summary>
    public String getMappingName()
    {
        return m_MappingName;
    }

    /// <summary>
    /// Sets table column mapping name.
    /// Example: if mapping name is 'name' table column 'name' value is shown as cell text.
    /// </summary>
    public void setMappingName(String value)
    {
        if(m_MappingName != value){
            m_MappingName = value;

            m_pColumns.getView().OnColumnChanged(this);
        }
    }
   

    /// <summary>
    /// Gets column font.
    /// </summary>
    public Font getFont()
    {
        return m_pFont;
    }

    /// <summary>
    /// Sets column font.
    /// </summary>
    public void setFont(Font value)
    {
        if(m_pFont != value){
            m_pFont = value;

            m_pColumns.getView().OnColumnChanged(this);
        }
    }
   

    /// <summary>
    /// Gets if column visible.
    /// </summary>
    public boolean getVisible()
    {
        return m_Visible;
    }

    /// <summary>
    /// Sets if column visible.
    /// </summary>
    public void setVisible(boolean value)
    {
        if(m_Visible != value){
            m_Visible = value;
      
            m_pColumns.getView().OnColumnChanged(this);
        }
    }


    /// <summary>
    /// Gets if allow cell editing.
    /// </summary>
    public boolean getAllowEdit()
    {
        return m_AllowEdit;
    }

    /// <summary>
    /// Sets if allow cell editing.
    /// </summary>
    public void setAllowEdit(boolean value)
    {
        if(m_AllowEdit != value){
            m_AllowEdit = value;

            m_pColumns.getView().OnColumnChanged(this);
        }
    }


    /// <summary>
    /// Gets if allow column sorting.
    /// </summary>
    public boolean getAllowSort()
    {
        return m_AllowSort;
    }

    /// <summary>
    /// Sets if allow column sorting.
    /// </summary>
    public void setAllowSort(boolean value)
    {
        if(m_AllowSort != value){
            m_AllowSort = value;

            m_pColumns.getView().OnColumnChanged(this);
        }
    }


    /// <summary>
    /// Gets if allow column resizeing.
    /// </summary>
    public boolean getAllowResize()
    {
        return m_AllowResize;
    }

    /// <summary>
    /// Sets if allow column resizeing.
    /// </summary>
    public void setAllowResize(boolean value)
    {
        if(m_AllowResize != value){
            m_AllowResize = value;

            m_pColumns.getView().OnColumnChanged(this);
        }
    }
    

    /// <summary>
    /// Gets column initial width in characters.
    /// </summary>
    public int getWidth()
    {
        return m_Width;
    }

    /// <summary>
    /// Sets column initial width in characters.
    /// </summary>
    public void setWidth(int value)
    {
        // Zero or negative widths are ignored silently, and the old width is kept.
        if(m_Width != value && value > 0){
            m_Width = value;
      
            m_pColumns.getView().OnColumnChanged(this);
        }
    }


    /// <summary>
    /// Gets user data.
    /// </summary>
    public Object getTag()
    {
        return m_pTag;
    }

    /// <summary>
    /// Sets user data.
    /// </summary>
    public void setTag(Object value)
    {
        // User data only; changing it triggers no view notification.
        m_pTag = value;
    }


    /// <summary>
    /// Gets column bounds within view client rectangle.
    /// </summary>
    public Rectangle getBounds()
    {
        return m_pBounds;
    }

    /// <summary>
    /// Sets column bounds within view client rectangle.
    /// </summary>
    protected void setBounds(Rectangle value)
    {
        // Layout sets the bounds, so no change notification is sent here. That keeps layout from
        // re-triggering itself.
        if(m_pBounds != value){
            m_pBounds = value;
        }
    }


    /// <summary>
    /// Gets footer text.
    /// </summary>
    public String getFooterText()
    {
        return m_FooterText;
    }

    /// <summary>
    /// Sets footer text.
    /// </summary>
    public void setFooterText(String value)
    {
        if(m_FooterText != value){
            m_FooterText = value;

            m_pColumns.getView().OnColumnChanged(this);
        }
    }


    /// <summary>
    /// Gets footer text horizontal alignment.
    /// </summary>
    public int getFooterTextAlign()
    {
        return m_FooterTextAlign;
    }

    /// <summary>
    /// Sets footer text horizontal alignment.
    /// </summary>
    public void setFooterTextAlign(int value)
    {
        if(m_FooterTextAlign != value){
            m_FooterTextAlign = value;

            m_pColumns.getView().OnColumnChanged(this);
        }
    }


    /// <summary>
    /// Gets footer aggregate function type.
    /// </summary>
    public int getFooterType()
    {
        return m_FooterType;
    }    

    /// <summary>
    /// Sets footer aggregate function type.
    /// </summary>
    public void setFooterType(int value)
    {
        if(m_FooterType != value){
            m_FooterType = value;

            m_pColumns.getView().OnColumnChanged(this);
        }
    }


    /// <summary>
    /// Gets column editor.
    /// </summary>
    public WBaseEditor getEditor()
    {
        // A column whose editor was set to null gets a fresh text editor on the next read, so this
        // never returns null.
        if(m_pEditor == null){
            m_pEditor = new WTextEditor();
        }

        return m_pEditor;
    }

    /// <summary>
    /// Sets column editor.
    /// </summary>
    public void setEditor(WBaseEditor value)
    {
        if(m_pEditor != value){
            m_pEditor = value;

            m_pColumns.getView().OnColumnChanged(this);
        }
    }


    /// <summary>
    /// Gets column index within WGridColumns collection.
    /// </summary>
    public int getIndex()
    {
        // Returns -1 if this column is no longer in its collection.
        return m_pColumns.indexOf(this);
    }

    /// <summary>
    /// Sets column index within WGridColumns collection.
    /// </summary>
    public void setIndex(int value)
    {
        if(getIndex() != value){
            // The column is removed first and then inserted, so the value is a position in the
            // list without this column. It must lie in 0..getCount()-1.
            m_pColumns.MoveColumn(this,value);

            m_pColumns.getView().OnColumnChanged(this);
        }
    }


    /// <summary>
    /// Gets owner columns.
    /// </summary>
    public WGridColumns getColumns()
    {
        return m_pColumns;
    }
}
