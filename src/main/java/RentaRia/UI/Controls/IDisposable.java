package RentaRia.UI.Controls;

/**
* Defines a method to release allocated resources.
*/ 
public interface IDisposable
{
    /** 
     * Performs application-defined tasks associated with freeing, releasing, or resetting unmanaged resources.
    */
    public void Dispose();
}
