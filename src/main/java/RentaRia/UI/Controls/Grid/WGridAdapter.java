package RentaRia.UI.Controls.Grid;

import RentaRia.Data.DataRowView;

/// <summary>
/// WGridListener adapter.
/// </summary>
public class WGridAdapter implements WGridListener
{
    /// <summary>
    /// Occurs when active row changes.
    /// </summary>
    public void OnActiveRowChanged(DataRowView dr)
    {
    }

    /// <summary>
    /// Occurs when user double clicks on row.
    /// </summary>
    /// <param name="dr">Selected row.</param>
    public void OnRowDoubleClicked(DataRowView dr)
    {
    }

    /// <summary>
    /// Occurs when grid wants table adapter to add row to data table.
    /// </summary>
    /// <param name="dr">Row to be added.</param>
    /// <returns>Returns true if row added to table.</returns>
    public boolean OnAddRow(DataRowView dr)
    {
        // Default accepts the add. Override to veto it.
        return true;
    }

    /// <summary>
    /// Occurs when grid wants table adapter delete row from data table.
    /// </summary>
    /// <param name="dr">Row to be deleted.</param>
    /// <returns>Returns true if row deleted successfulyy.</returns>
    public boolean OnDeleteRow(DataRowView dr)
    {
        // Default accepts the delete. Override to veto it.
        return true;
    }

    /// <summary>
    /// Occurs when grid wants table adapter to update modified row to data table.
    /// </summary>
    /// <param name="dr">Row to be updated.</param>
    /// <returns>Returns true if row updated successfully.</returns>
    public boolean OnUpdateRow(DataRowView dr)
    {
        // Default accepts the update. Override to veto it.
        return true;
    }

    /// <summary>
    /// Occurs when cell value is changed and must be validated.
    /// </summary>
    /// <param name="column">Column which cell value changed.</param>
    /// <param name="dr">Row which cell value changed.</param>
    /// <param name="value">Cell value.</param>
    /// <returns>Returns true if value ok, otherwise false.</returns>
    public boolean OnValidateCellValue(WGridColumn column,DataRowView dr,Object value)
    {
        // Default treats every value as valid, so no edit is rejected unless this is overridden.
        return true;
    }

    /// <summary>
    /// Occurs when new item row is added to data table by grid.
    /// </summary>
    /// <param name="dr">New item row.</param>
    public void OnNewItemRowAdded(DataRowView dr)
    {
    }

    /// <summary>
    /// Occurs when embedded table maximize/minimize button presssed.
    /// </summary>
    /// <param name="maximized">If true table maximized, otherwise table minimized(normal).</param>
    public void OnMaxMinButtonPressed(boolean maximized)
    {
    }
}
