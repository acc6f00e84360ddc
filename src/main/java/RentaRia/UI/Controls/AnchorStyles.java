/*
 * Anchor edges as bit flags that combine with |; All sets all four bits, value 15.
 */
package RentaRia.UI.Controls;

public class AnchorStyles 
{    
    public static final int None    = 0;
    public static final int Top     = 1;
    public static final int Bottom  = 2;
    public static final int Left    = 4;
    public static final int Right   = 8;
    public static final int All     = Top | Bottom | Left | Right;
}
