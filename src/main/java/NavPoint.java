/**
 * Holds a navigation point's id, Location and reachable flag, built or updated from
 * space-separated game text or copied from another point. Identity rests on the id alone: all
 * three equals methods and compareTo ignore location and reachability.
 */
public class NavPoint
{
	private String id;
	private Location location;
        private boolean reachable;
	
	public NavPoint()
	{
		id = "";
                location = new Location();
		reachable = false;
	}
	
	/**
	 * Reads the id from token 2 and "x,y,z" from token 4, with braces stripped; reachable keeps
	 * its default false.
	 */
	public NavPoint(String raw_nav_data)
	{
		String[] temp = raw_nav_data.split(" ");
		id = temp[2].replace('{', ' ').replace('}', ' ').trim();
		location = new Location(temp[4].replace('{', ' ').replace('}', ' ').trim());
	}
	
	public NavPoint(String id, Location location)
	{
		this.id = id;
		this.location = location;
	}

        /**
         * Copies coordinates into the existing Location object rather than replacing it, so any
         * holder of that object sees the change.
         */
        public void set(NavPoint n)
        {
            id = n.getId();
            location.set(n.getLocation());
            reachable = n.getReachable();
        }

        public void set(String raw_data)
        {
            String[] args = Format.getSanitisedArgsArray(raw_data);
            for(int i = 0; i < args.length; i++)
            {
                // Each value is the token after its key. The tests are substring matches, so any
                // token containing "Id" also sets the id, and a key as the final token throws
                // ArrayIndexOutOfBoundsException.
                if(args[i].contains("Id")){id = args[i+1];}
                if(args[i].contains("Location")){location.setCoords(args[i+1]);}
                if(args[i].contains("Reachable")){reachable = Boolean.parseBoolean(args[i+1]);}
            }
        }
	
	public String getId()
	{
		return id;
	}

        public boolean getReachable()
        {
            return reachable;
        }

        public void setReachable(boolean reachable)
        {
            this.reachable = reachable;
        }
	
	public Location getLocation()
	{
		return location;
	}
	
	public boolean equals(String raw_nav_data)
	{
		String id_comp = raw_nav_data.split(" ")[2].replace('{', ' ').replace('}', ' ').trim();
		if(id_comp.equals(id))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean equals(NavPoint nav)
	{
		if(id.equals(nav.getId()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean equals(Object o)
	{
		if(id.equals(((NavPoint)o).getId()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

        public int compareTo(Object o)
        {
            // Returns 0 for the same id and -1 otherwise, never a positive value.
            if(id.equals(((NavPoint)o).getId()))
            {
                return 0;
            }
            else
            {
                return -1;
            }
        }
	
	public String toString()
	{
		return "{id " + id + "} " + location.toString() + "}";
	}
}
