public class Team {
          
    /**
     * Any text containing "Red" maps to 0, and everything else maps to 1.
     */
    public static int rawColour2Int(String raw_colour){
			if (raw_colour.contains("Red"))
				return 0;
			else
				return 1;
    }
    
    /**
     * Only an exact "Blue" maps to 1.
     */
    public static int colour2Int(String colour){
    if (colour.equals("Blue"))
			return 1;
		else
		return 0;	
    }

    /**
     * 0 maps to "Red", and every other value maps to "Blue".
     */
    public static String Int2Colour(int team){
    if (team == 0)
			return "Red";
		else
		return "Blue";	
    }
    
}
