package RentaRia.UI.Controls.Grid;

import RentaRia.Data.DataRowView;

import java.util.EventListener;

/// <summary>
/// WGrid events listener. A method that returns boolean lets the grid go ahead only when every
/// listener returns true.
/// </summary>
public interface WGridListener extends EventListener
{
    /// <summary>
    /// Occurs when active row changes.
    /// </summary>
    public void OnActiveRowChanged(DataRowView dr);

    /// <summary>
    /// Occurs when user double clicks on row.
    /// </summary>
    public void OnRowDoubleClicked(DataRowView dr);

    /// <summary>
    /// Occurs when grid wants table adapter to add row to data table.
    /// </summary>
    public boolean OnAddRow(DataRowView dr);

    /// <summary>
    /// Occurs when grid wants table adapter delete row from data table.
    /// </summary>
    public boolean OnDeleteRow(DataRowView dr);

    /// <summary>
    /// Occurs when grid wants table adapter to update modified row to data table.
    /// </summary>
    public boolean OnUpdateRow(DataRowView dr);

    /// <summary>
    /// Occurs when cell value is changed and must be validated.
    /// </summary>
    public boolean OnValidateCellValue(WGridColumn column,DataRowView dr,Object value);

    /// <summary>
    /// Occurs when new item row is added to data table by grid.
    /// </summary>
    public void OnNewItemRowAdded(DataRowView dr);

    /// <summary>
    /// Occurs when embedded table maximize/minimize button presssed.
    /// </summary>
    public void OnMaxMinButtonPressed(boolean maximized);
}
