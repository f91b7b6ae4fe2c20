/**
 * Holds a player's id, location, team number and reachable flag, read from fixed token positions
 * of a sanitised message: 2 id, 6 location, 12 team, 14 reachable.
 */
public class Player
{
	String id;
	Location location;
	int team;
        boolean reachable;

	public Player()
	{
		id = "";
		location = new Location();
		team = 0;
                reachable = false;
	}
	
	public Player(String raw_player_data)
	{
		String[] args = Format.getSanitisedArgsArray(raw_player_data);
		id = args[2];
		location = new Location(args[6]);
		// A team token that is not an integer throws NumberFormatException. parseBoolean turns
		// anything other than "true", ignoring case, into false.
		team = Integer.parseInt(args[12]);
                reachable = Boolean.parseBoolean(args[14]);
	}

        public Player(String id, Location location, int team, boolean reachable)
        {
            this.id = id;
            this.location = location;
            this.team = team;
            this.reachable = reachable;
        }

        /**
         * Updates the existing Location in place rather than replacing it, so references to it see
         * the new coordinates.
         */
        public void set(String raw_player_data)
        {
            String[] args = Format.getSanitisedArgsArray(raw_player_data);
            id = args[2];
            location.setCoords(args[6]);
            team = Integer.parseInt(args[12]);
            reachable = Boolean.parseBoolean(args[14]);
        }
	
	public String getId()
	{
		return id;
	}
	
	public Location getLocation()
	{
		return location;
	}
	
	public int getTeam()
	{
		return team;
	}

        public boolean getReachable()
        {
            return reachable;
        }
}
