package RentaRia.UI.Controls;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * WBarCode offers bar code rendering.
 */
public class WBarCode extends JPanel
{
	/**
	 * Empty by default, and empty matches neither supported length, so a new control draws nothing
	 * until a value is set.
	 */
	private String m_BarCode = "";

	
	/**
	 * Default constructor.
	 */
	public WBarCode()
	{
	}


	public void paintComponent(Graphics g)
	{
		// The background is cleared first; bars are painted only for a valid EAN8 or EAN13 code.
		super.paintComponent(g);
		PaintBarCode(m_BarCode,g,new Rectangle(0,0,getWidth(),getHeight()));
	}


	/// <summary>
	/// Looks to bar code format and paints bar code.
	/// </summary>
	/// <param name="barCode">Bar code value.</param>
	/// <param name="g">Graphics where to draw bar code.</param>
	/// <param name="drawBounds">Specifies bounds where to draw bar code.</param>
	public static void PaintBarCode(String barCode,Graphics g,Rectangle drawBounds)
	{	
		/*	Idea.Only EAN13 and EAN8 supported. Decide this by bar code length.
		 */
		if(barCode.length() == 8){
			// Length alone picks the format. Paint_EAN8 still checks digits and the check-sum
			// itself.
			Paint_EAN8(barCode,g,drawBounds);
		}
		else if(barCode.length() == 13){
			// Any length other than 8 or 13 falls through and draws nothing.
			Paint_EAN13(barCode,g,drawBounds);
		}	
	}


	/// <summary>
	/// Draws specified bar code to specified graphics using specified bounds. Note: bar code must be EAN8 format.
	/// </summary>
	/// <param name="barCode">Bar code value.</param>
	/// <param name="g">Graphics where to draw bar code.</param>
	/// <param name="drawBounds">Specifies bounds where to draw bar code.</param>
	public static void Paint_EAN8(String barCode,Graphics g,Rectangle drawBounds)
	{
		/*	EAN8 Bar code format:
		 *  1. Start stripes : 
		 *		Two margin stripes and one stripes between them. (101)
		 *	2. Left side numbers:
		 *		First 4 numbers are drawed with odd parity stripes.
		 *	3. Middle stripes. (01010)
		 *	4. Right side numbers:
		 *		Second 4 numbers are drawed with right side character stripes.
		 *	5. End stripes.
		 *		Two margin stripes and one stripes between them. (101)
		 *
		 *	Last digit is check-sum: digits before it are weighted from right alternately by 3 and 1,
		 *	check-sum is what is needed to make this sum divisible by 10.
		 */
		char[] numbers = barCode.toCharArray();

		// This method is public and can be called directly, so it repeats the length check instead
		// of relying on PaintBarCode.
		if(barCode.length() != 8){
			return;
		}
		else{
			for(int i=0;i<numbers.length;i++){
				if(Character.isDigit(numbers[i])){}
				else{
					return;
				}
			}
		}

		// A wrong check digit draws nothing at all, not even the background.
		if(Check_EAN_CheckSum(barCode)){}
		else{
			return;
		}

		// Draw stuff to image.
		{
			// The 12 point font matches the 12 pixels cut from the digit stripes' height, so the
			// text sits below them.
			g.setFont(new Font("SansSerif",Font.PLAIN,12));

			// Paint background.
			g.setColor(Color.WHITE);
			g.fillRect(drawBounds.x,drawBounds.y,drawBounds.width,drawBounds.height);

			// One pixel per module gives an EAN8 width of 3 + 4*7 + 5 + 4*7 + 3 = 67 pixels.
			int simpleStripeWidth = 1;
			int x = drawBounds.x;

			// Paint start stripes.
			x += PaintStripes("101",g,simpleStripeWidth,x,drawBounds.y,drawBounds.height);

			// Paint Side char text.
			String text = "";
			for(int i=0;i<4;i++){
				// Each digit becomes 7 modules, so four digits give a 28 character stripe string.
				text += EAN_NumberToStripes("odd",numbers[i]);
			}
			g.setColor(Color.BLACK);
			// The digits are drawn at the current x before their stripes, and x only advances when
			// PaintStripes returns, so text and stripes start at the same column.
			g.drawString(barCode.substring(0,4),x,(drawBounds.y + drawBounds.height) - 1);	
			// Paint numbers stripes.
			x += PaintStripes(text,g,simpleStripeWidth,x,drawBounds.y,drawBounds.height - 12);

			// Paint middle stripes.
			x += PaintStripes("01010",g,simpleStripeWidth,x,drawBounds.y,drawBounds.height);

			// Paint Side char text.
			text = "";
			// Right-hand digits always use the "character" set, with no parity choice.
			for(int i=4;i<8;i++){
				text += EAN_NumberToStripes("character",numbers[i]);
			}
			g.setColor(Color.BLACK);
			g.drawString(barCode.substring(4,8),x,(drawBounds.y + drawBounds.height) - 1);	
			// Paint numbers stripes.
			x += PaintStripes(text,g,simpleStripeWidth,x,drawBounds.y,drawBounds.height - 12);

			// Paint end stripes.
			x += PaintStripes("101",g,simpleStripeWidth,x,drawBounds.y,drawBounds.height);
		}
	}


	/// <summary>
	/// Draws specified bar code to specified graphics using specified bounds. Note: bar code must be EAN13 format.
	/// </summary>
	/// <param name="barCode">Bar code value.</param>
	/// <param name="g">Graphics where to draw bar code.</param>
	/// <param name="drawBounds">Specifies bounds where to draw bar code.</param>
	public static void Paint_EAN13(String barCode,Graphics g,Rectangle drawBounds)
	{
		/*	EAN13 Bar code format:
			1. Start stripes : 
				Two margin stripes and one stripes between them. (101)
				First digit is written to left side of start stripes.
			2. Left side numbers:
				Numbers 2-7 are drawed with odd or even parity stripes.
				First digit describes parity for these 6 numbers.
				Odd and even stripes:
				0->0001101, 0->0100111
				1->0011001, 1->0110011
				2->0010011, 2->0011011
				3->0111101, 3->0100001
				4->0100011, 4->0011101
				5->0110001, 5->0111001
				6->0101111, 6->0000101
				7->0111011, 7->0010001
				8->0110111, 8->0001001
				9->0001011, 9->0010111		
			3. Middle stripes.
				(01010)		
			4. Right side numbers:
				Last 6 numbers are drawed with right side character stripes.					
			5. End stripes.
				Two margin stripes and one stripes between them. (101)	
		*/
		char[] numbers = barCode.toCharArray();

		if(barCode.length() != 13){
			return;
		}
		else{
			for(int i=0;i<numbers.length;i++){
				if(Character.isDigit(numbers[i]))
				{}
				else{
					return;
				}
			}
		}

		if(Check_EAN_CheckSum(barCode)){}
		else{
			return;
		}

		// Draw stuff to image.
		{
			g.setFont(new Font("SansSerif",Font.PLAIN,12));

			// Paint background.
			g.setColor(Color.WHITE);
			g.fillRect(drawBounds.x,drawBounds.y,drawBounds.width,drawBounds.height);

			int simpleStripeWidth = 1;
			int x = drawBounds.x;

			// Paint first number to left side.
			g.setColor(Color.BLACK);
			// This digit gets no stripes of its own. It is carried only by the odd/even pattern
			// chosen below.
			g.drawString(String.valueOf(numbers[0]),x + 1,(drawBounds.y + drawBounds.height) - 4);	
			// Reserves 10 pixels for that leading digit. The full width is 10 + 3 + 6*7 + 5 + 6*7
			// + 3 = 105 pixels.
			x += 10;

			// Paint start stripes.
			x += PaintStripes("101",g,simpleStripeWidth,x,drawBounds.y,drawBounds.height);

			// Create parity list for digits begins with 2.number.
			boolean[] parity = new boolean[6];
			// "true" means that number is odd, "false"even.
			switch(numbers[0])
			{
				// Digit 2 always uses odd parity, so parity[0] is true in every case. A leading
				// '0' makes all six odd.
				case '0':
					parity[0] = true;
					parity[1] = true;
					parity[2] = true;
					parity[3] = true;
					parity[4] = true;
					parity[5] = true;
					break;

				case '1':
					parity[0] = true;
					parity[1] = true;
					parity[2] = false;
					parity[3] = true;
					parity[4] = false;
					parity[5] = false;
					break;

				case '2':
					parity[0] = true;
					parity[1] = true;
					parity[2] = false;
					parity[3] = false;
					parity[4] = true;
					parity[5] = false;
					break;

				case '3':
					parity[0] = true;
					parity[1] = true;
					parity[2] = false;
					parity[3] = false;
					parity[4] = false;
					parity[5] = true;
					break;

				case '4':
					parity[0] = true;
					parity[1] = false;
					parity[2] = true;
					parity[3] = true;
					parity[4] = false;
					parity[5] = false;
					break;

				case '5':
					parity[0] = true;
					parity[1] = false;
					parity[2] = false;
					parity[3] = true;
					parity[4] = true;
					parity[5] = false;
					break;

				case '6':
					parity[0] = true;
					parity[1] = false;
					parity[2] = false;
					parity[3] = false;
					parity[4] = true;
					parity[5] = true;
					break;

				case '7':
					parity[0] = true;
					parity[1] = false;
					parity[2] = true;
					parity[3] = false;
					parity[4] = true;
					parity[5] = false;
					break;

				case '8':
					parity[0] = true;
					parity[1] = false;
					parity[2] = true;
					parity[3] = false;
					parity[4] = false;
					parity[5] = true;
					break;

				case '9':
					parity[0] = true;
					parity[1] = false;
					parity[2] = false;
					parity[3] = true;
					parity[4] = false;
					parity[5] = true;
					break;
			}

			// Paint Side char text.
			String text = "";
			// The index is offset by one because numbers[0] is encoded only through this parity
			// pattern.
			for(int i=0;i<6;i++){
				if(parity[i]){
					text += EAN_NumberToStripes("odd",numbers[i + 1]);
				}
				else{
					text += EAN_NumberToStripes("even",numbers[i + 1]);
				}
			}
			g.setColor(Color.BLACK);
			g.drawString(barCode.substring(1,7),x + 1,(drawBounds.y + drawBounds.height) - 1);	
			// Paint numbers stripes.
			x += PaintStripes(text,g,simpleStripeWidth,x,drawBounds.y,drawBounds.height - 12);

			// Paint middle stripes.
			x += PaintStripes("01010",g,simpleStripeWidth,x,drawBounds.y,drawBounds.height);

			// Paint Side char text.
			text = "";
			for(int i=7;i<13;i++){
				text += EAN_NumberToStripes("character",numbers[i]);
			}
			g.setColor(Color.BLACK);
			g.drawString(barCode.substring(7,13),x,(drawBounds.y + drawBounds.height) - 1);	
			// Paint numbers stripes.
			x += PaintStripes(text,g,simpleStripeWidth,x,drawBounds.y,drawBounds.height - 12);

			// Paint end stripes.
			x += PaintStripes("101",g,simpleStripeWidth,x,drawBounds.y,drawBounds.height);
		}
	}


	/// <summary>
	/// Gets needed stripes for number as EAN stripes.
	/// </summary>
	/// <param name="parity">Specifies parity of number(odd, even or character).</param>
	/// <param name="number">Number</param>
	/// <returns>Needed stripes how to draw specified number, or if any error happens stripes string length is 0.</returns>
	private static String EAN_NumberToStripes(String parity,char number)
	{
		// Format: 1110010 means 4 black stripes, 3 white.
		String lines = "";

		// Parity is matched case-insensitively. An unknown parity name, or a char outside '0'-'9',
		// returns an empty string and so draws no stripes.
		if(parity.toLowerCase().equals("odd")){
			switch(number){
				case '0':
					// Each "character" pattern is the bitwise inverse of the odd one: 0001101
					// becomes 1110010. Each "even" pattern is the "character" one reversed:
					// 1110010 becomes 0100111.
					lines += "0001101";
					break;
				case '1':
					lines += "0011001";
					break;
				case '2':
					lines += "0010011";
					break;
				case '3':
					lines += "0111101";
					break;
				case '4':
					lines += "0100011";
					break;
				case '5':
					lines += "0110001";
					break;
				case '6':
					lines += "0101111";
					break;
				case '7':
					lines += "0111011";
					break;
				case '8':
					lines += "0110111";
					break;
				case '9':
					lines += "0001011";
					break;
			}
		}
		else if(parity.toLowerCase().equals("even")){
			switch(number){
				case '0':
					lines += "0100111";
					break;
				case '1':
					lines += "0110011";
					break;
				case '2':
					lines += "0011011";
					break;
				case '3':
					lines += "0100001";
					break;
				case '4':
					lines += "0011101";
					break;
				case '5':
					lines += "0111001";
					break;
				case '6':
					lines += "0000101";
					break;
				case '7':
					lines += "0010001";
					break;
				case '8':
					lines += "0001001";
					break;
				case '9':
					lines += "0010111";
					break;
			}
		}
		else if(parity.toLowerCase().equals("character")){
			switch(number){
				case '0':
					lines += "1110010";
					break;
				case '1':
					lines += "1100110";
					break;
				case '2':
					lines += "1101100";
					break;
				case '3':
					lines += "1000010";
					break;
				case '4':
					lines += "1011100";
					break;
				case '5':
					lines += "1001110";
					break;
				case '6':
					lines += "1010000";
					break;
				case '7':
					lines += "1000100";
					break;
				case '8':
					lines += "1001000";
					break;
				case '9':
					lines += "1110100";
					break;
			}
		}

		return lines;
	}


	/// <summary>
	/// Checks bar code (EAN-13, EAN-8, UPC-A, UPC-E) check-sum.
	/// </summary>
	/// <param name="barCode">Bar code number as string.</param>
	/// <returns>Returns true is check-sum is valid.</returns>
	private static boolean Check_EAN_CheckSum(String barCode)
	{
		// Requires at least one char and all decimal digits, or parseInt throws. Both callers
		// check this first.
		char[] numbers = barCode.toCharArray();
		// Get last digit.
		int lastDigit = Integer.parseInt(String.valueOf(numbers[numbers.length - 1]));

		// Check check-sum.
		int sum = 0;
		boolean one_three = false;
		// Starts at the digit left of the check digit with weight 3. For "12345670": 7*3 + 6 + 5*3
		// + 4 + 3*3 + 2 + 1*3 = 60, so the check digit must be 0.
		for (int i = barCode.length() - 2;i > -1;i--){
			if (one_three){
				sum += Integer.parseInt(String.valueOf(numbers[i])) * 1;
				one_three = false;
			}
			else{
				sum += Integer.parseInt(String.valueOf(numbers[i])) * 3;
				one_three = true;
			}
		}
		char[] sumChar = String.valueOf(sum).toCharArray();
		// The last decimal char of sum equals sum % 10. A sum of 60 gives 10 - 0 = 10, which the
		// next line turns into 0.
		int check = 10 - Integer.parseInt(String.valueOf(sumChar[sumChar.length - 1]));
		// Sum already divisible by 10, check-sum must be 0.
		if(check == 10){
			check = 0;
		}
		if(lastDigit == check){
			return true;
		}
		else{
			return false;
		}
	}


	/// <summary>
	/// Draws specified 1 and 0 representations of stripes.
	/// </summary>
	/// <param name="stripes">1 and 0 stripes representation. For example:1110010 means 4 black stripes and 3 white stripes.</param>
	/// <param name="g">Graphics where to draw stripes.</param>
	/// <param name="stripeWidth">Width of stripe.</param>
	/// <param name="x">X position where to start stripes drawing.</param>
	/// <param name="y">Y position where to start stripes drawing.</param>
	/// <param name="height">Stripes height.</param>
	/// <returns>Returns needed width of drawed stripes.</returns>
	private static int PaintStripes(String stripes,Graphics g,int stripeWidth,int x,int y,int height)
	{
		int stripesTotalWidth = 0;

		char[] lines = stripes.toCharArray();
		for(int i=0;i<lines.length;i++){
			if(lines[i] == '0'){
				g.setColor(Color.WHITE);
				// Each module is drawn as a single line, height + 1 pixels tall.
				g.drawLine(x,y,x,y + height);
			}
			else{
				g.setColor(Color.BLACK);
				g.drawLine(x,y,x,y + height);
			}
			x += stripeWidth;
			stripesTotalWidth += stripeWidth;
		}

		// Always equals stripes.length() * stripeWidth. Callers add it to x to place the next
		// group.
		return stripesTotalWidth;
	}


	/**
	 * Gets or sets bar code value.
	 */
	public String getBarCode()
	{
		return m_BarCode;
	}

	public void setBarCode(String value)
	{
		// Repaints only when the value actually changes.
		if(!m_BarCode.equals(value)){
			m_BarCode = value;

			repaint();
		}
	}

}
