package RentaRia.UI.Controls.Grid;

import RentaRia.Data.DataRowView;

import java.awt.Rectangle;

/// <summary>
/// Virtual grid row info.
/// </summary>
public class RowInfo
{
    /**
     * Per-row layout and state for one data row shown in a WGridTableView.
     */
    private WGridTableView     m_pOwnerView = null;
    private int                m_RowHeight  = 0;
    /**
     * (-1,-1,0,0) marks a row that has not been laid out yet, so getY() returns -1 until setBounds
     * is called.
     */
    private Rectangle          m_pBounds    = new Rectangle(-1,-1,0,0);
    private DataRowView        m_pRow       = null;
    private WGridTableView     m_pDetailView       = null;
   
    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="ownerView">View what owns this row.</param>
    /// <param name="row">Row source.</param>
    protected RowInfo(WGridTableView ownerView,DataRowView row)
    {
        m_pOwnerView = ownerView;
        m_pRow = row;
    }
 

    /// <summary>
    /// Gets column value.
    /// </summary>
    /// <param name="column">Column.</param>
    /// <returns></returns>
    public Object GetValue(WGridColumn column)
    {
        // An empty mapping name, or one not found among the data table's columns, skips the lookup
        // entirely.
        if(column.getMappingName().length() > 0 && m_pOwnerView.getDataSource().getTable().getColumns().Contains(column.getMappingName())){
            Object value = m_pRow.get(column.getMappingName());
            if(value != null) return m_pRow.get(column.getMappingName());
        }

        // Unmapped columns and null cell values both come back as "", never as null.
        return "";
    }

    /// <summary>
    /// Gets row source data.
    /// </summary>
    public DataRowView getRowSource()
    {
        return m_pRow;
    }


    /// <summary>
    /// Gets row height. Value 0 means default height.
    /// </summary>
    public int getRowHeight()
    {
        return m_RowHeight;
    }

    /// <summary>
    /// Sets row height. Value 0 means default height.
    /// </summary>
    public void setRowHeight(int value)
    {
        m_RowHeight = value;
    }


    /// <summary>
    /// Gets row bounds.
    /// </summary>
    public Rectangle getBounds()
    {
        // Returns the stored Rectangle itself, so changing it changes this row's bounds.
        return m_pBounds;
    }

    /// <summary>
    /// Sets row bounds.
    /// </summary>
    public void setBounds(Rectangle value)
    {
        // Keeps the caller's Rectangle by reference, without copying it.
        m_pBounds = value;
    }
    

    /// <summary>
    /// Gets row Y position.
    /// </summary>
    public int getY()
    {
        return m_pBounds.y;
    }


    /// <summary>
    /// Gets detail grid view.
    /// </summary>
    public WGridTableView getDetailView()
    {
        return m_pDetailView;
    }

    /// <summary>
    /// Sets detail grid view.
    /// </summary>
    public void setDetailView(WGridTableView value)
    {
        m_pDetailView = value;
    }
}
