/**
 * Holds a 3-D point as doubles, parses it from comma-separated text, prints it in two text forms,
 * and tests whether another point lies within a per-axis box. Both vicinity tests overwrite the
 * two closeness fields before using them, so the fields' initial values never take part in a test.
 */
public class Location
{
    private double x;
    private double y;
    private double z;
    private double x_y_closeness = 3000.0;
    private double z_closeness = 20.0;

    public Location(){}

    /**
     * Expects "x,y,z"; fewer than three pieces throws ArrayIndexOutOfBoundsException, and
     * non-numeric text throws NumberFormatException.
     */
    public Location(String raw_location)
    {
        String[] co_ords = raw_location.split(",");
        x = new Double(co_ords[0]);
        y = new Double(co_ords[1]);
        z = new Double(co_ords[2]);
    }

    public Location(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public double getZ()
    {
        return z;
    }

    public void set(Location location)
    {
        x = location.getX();
        y = location.getY();
        z = location.getZ();
    }

    public void setX(double x)
    {
        this.x = x;
    }

    public void setY(double y)
    {
        this.y = y;
    }

    public void setZ(double z)
    {
        this.z = z;
    }

    public void setCoords(String raw_location)
    {
        String[] co_ords = raw_location.split(",");
        x = new Double(co_ords[0]);
        y = new Double(co_ords[1]);
        z = new Double(co_ords[2]);
    }

    public String toString()
    {
        return "{Location " + x + ","+ y + "," + z + "}";
    }

    public String toStringProlog()
    {
        String ret = "location";
        // Only non-negative values get a '+', since a negative double already prints its '-':
        // (1.0, -2.0, 3.0) gives "location+1.0-2.0+3.0".
        if(getX() > 0 || getX() == 0){ret+="+";}
        ret+=getX();
        if(getY() > 0 || getY() == 0){ret+="+";}
        ret+=getY();
        if(getZ() > 0 || getZ() == 0){ret+="+";}
        ret+=getZ();
        return ret;
    }

    public boolean equals(Object o)
    {
        // Coordinates are compared exactly, and the argument is cast without a check, so a
        // non-Location throws ClassCastException.
        if(((Location)o).getX() == this.x && ((Location)o).getY() == this.y && ((Location)o).getZ() == this.z)
        {
            return true;
        }
        return false;
    }

    public boolean vicinityTest(Location location)
    {
        x_y_closeness = 300;
        z_closeness = 2000;

        // Each axis difference is squared and halved. A difference of 20 gives 200, under 300,
        // while 25 gives 312.5 and fails, so x and y pass within about 24.5 units and z within
        // about 63.
        double  x_diff = (location.getX() - this.x) * (location.getX() - this.x)/2,
                y_diff = (location.getY() - this.y) * (location.getY() - this.y)/2,
                z_diff = (location.getZ() - this.z) * (location.getZ() - this.z)/2;

        if(x_diff < x_y_closeness && y_diff < x_y_closeness && z_diff < z_closeness)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean vicinityTest(NavPoint node, Location location)
    {
        x_y_closeness = 1000;
        z_closeness = 4000;

        // A node whose id contains "LiftCenter" counts as near without any distance check.
        // Otherwise the looser limits let x and y pass within about 44.7 units and z within about
        // 89.4.
        if(node.getId().contains("LiftCenter")){return true;}

        double  x_diff = (location.getX() - this.x) * (location.getX() - this.x)/2,
                y_diff = (location.getY() - this.y) * (location.getY() - this.y)/2,
                z_diff = (location.getZ() - this.z) * (location.getZ() - this.z)/2;

        if(x_diff < x_y_closeness && y_diff < x_y_closeness && z_diff < z_closeness)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static double getZfromRaw(String raw_location_data)
    {
        String[] args = raw_location_data.split(",");
        return Double.parseDouble(args[2]);
    }
}
