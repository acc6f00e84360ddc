/*
 * Hosts one WGridTableView that fills the whole control, and passes its DataSource through to it.
 * The table view calls the protected Raise methods, and each of them forwards the event to every
 * registered WGridListener. The boolean Raise methods combine the listeners' answers, so a single
 * false from any listener refuses the add, delete, update or cell value.
 */
package RentaRia.UI.Controls.Grid;

import RentaRia.Data.DataRowView;
import RentaRia.Data.DataView;
import RentaRia.UI.Controls.WControl;

import java.awt.BorderLayout;

import javax.swing.event.EventListenerList;

/// <summary>
/// Grid control. It shows its DataSource through the WGridTableView that fills it.
/// </summary>
public class WGrid extends WControl
{
    /**
     * Holds the WGridListener registrations that the Raise methods walk.
     */
    private EventListenerList m_pListners  = null;
    private WGridTableView    m_pTableView = null;

    /// <summary>
    /// Default constructor.
    /// </summary>
    public WGrid()
    {
        m_pListners = new EventListenerList();

        // BORDER CENTER with no other children makes the table view take the whole area of the
        // grid.
        setLayout(new BorderLayout());
        m_pTableView = new WGridTableView(this);
        add(m_pTableView,BorderLayout.CENTER);
    }


    /// <summary>
    /// Gets table view.
    /// </summary>
    public WGridTableView getTableView()
    {
        return m_pTableView;
    }

    /// <summary>
    /// Gets data source.
    /// </summary>
    public DataView getDataSource()
    {
        return m_pTableView.getDataSource();
    }

    /// <summary>
    /// Sets data source.
    /// </summary>
    public void setDataSource(DataView value)
    {
        // The view unhooks the old source, clears its rows, active row and sort, and rebuilds its
        // rows from the new one.
        m_pTableView.setDataSource(value);
    }


    //--- Events -------------------------------------

    public void addGridListener(WGridListener l)
    {
        m_pListners.add(WGridListener.class,l);
    }

    public void removeGridListener(WGridListener l)
    {
        m_pListners.remove(WGridListener.class,l);
    }

    protected void RaiseActiveRowChanged(DataRowView dr)
    {
        for(WGridListener l : m_pListners.getListeners(WGridListener.class)){
            l.OnActiveRowChanged(dr);
        }
    }

    protected void RaiseRowDoubleClicked(DataRowView dr)
    {
        for(WGridListener l : m_pListners.getListeners(WGridListener.class)){
            l.OnRowDoubleClicked(dr);
        }
    }

    protected void RaiseNewItemRowAdded(DataRowView dr)
    {
        for(WGridListener l : m_pListners.getListeners(WGridListener.class)){
            l.OnNewItemRowAdded(dr);
        }
    }

    // Every listener is asked; the action goes ahead only when all of them return true.

    protected boolean RaiseAddRow(DataRowView dr)
    {
        boolean retVal = true;
        for(WGridListener l : m_pListners.getListeners(WGridListener.class)){
            // The listener is called before the && so short-circuiting never skips a listener. For
            // answers true, false, true, all three listeners run and retVal ends false. With no
            // listeners the result is true.
            retVal = l.OnAddRow(dr) && retVal;
        }
        return retVal;
    }

    protected boolean RaiseDeleteRow(DataRowView dr)
    {
        boolean retVal = true;
        for(WGridListener l : m_pListners.getListeners(WGridListener.class)){
            retVal = l.OnDeleteRow(dr) && retVal;
        }
        return retVal;
    }

    protected boolean RaiseUpdateRow(DataRowView dr)
    {
        boolean retVal = true;
        for(WGridListener l : m_pListners.getListeners(WGridListener.class)){
            retVal = l.OnUpdateRow(dr) && retVal;
        }
        return retVal;
    }

    protected boolean RaiseValidateCellValue(WGridColumn column,DataRowView dr,Object value)
    {
        boolean retVal = true;
        for(WGridListener l : m_pListners.getListeners(WGridListener.class)){
            // Same combining rule as RaiseAddRow: a value refused by any one listener is refused
            // for the whole grid.
            retVal = l.OnValidateCellValue(column,dr,value) && retVal;
        }
        return retVal;
    }
}
