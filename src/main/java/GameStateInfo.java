/*
 * Keeps one bot's picture of the game, built from raw server message strings that each update
 * method splits with Format.getSanitisedArgsArray and reads either at fixed positions or by
 * scanning for key words. Nav points collect in one list that the lookups (getNavPointFromID,
 * setPath, setDestination, addInventoryPoint and the nearest-node searches) depend on, so nav
 * points should arrive before the inventory, path and destination messages that name them. Event
 * methods raise per-update flags such as can_see_player and damage_taken, reset() clears them, and
 * death() restores the role and path data. toString turns the current state into a comma-separated
 * list of terms such as health(N) and weapons([...]).
 */
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public class GameStateInfo {
    /**
     * Set by setHeardNoise, cleared by reset, and reported by toString as heardNoise(unknown).
     */
    private boolean heard_noise = false;
    /**
     * Chooses which extra terms toString appends: "capture_the_flag" adds flag terms, "domination"
     * adds control terms, and any other value adds none.
     */
    private String gametype = "deathmatch";

    // our bot's personal state
    private String mapname;
    /**
     * initial_role is kept apart from role so death() can put the starting role back.
     */
    private String id, initial_role, role, name;
    private int team;
    private Location location;
    private int health;
    private String weapon;
    private int current_ammo;
    /**
     * Third comma-separated component of the velocity field in the bot message.
     */
    private double z_velocity;
    private boolean can_move = true;
    private NavPoint path_destination;
    private Location path_destination_location;
    /**
     * NavPoints in travel order: setPath fills it, gotToAPoint removes from the front, and
     * getNextPathNode reads the front.
     */
    private LinkedList path;

    // known nav points; flags and domination points are added by the state update functions
    private LinkedList nav_points;
    /**
     * Null until updateFlagData or setOwnFlagPoint runs; likewise enemy_flag.
     */
    private NavPoint own_flag = null;
    private NavPoint enemy_flag = null;
    private boolean got_flag = false;
    /**
     * Allocated once; updateVisibleFlagData hands new data to its set method instead of replacing
     * the object.
     */
    private NavPoint own_visible_flag = new NavPoint();
    private NavPoint enemy_visible_flag = new NavPoint();
    private boolean enemy_has_flag = false;
    private boolean can_see_own_flag = false;
    private boolean can_see_enemy_flag = false;
    private boolean own_visible_flag_added = false;
    private boolean enemy_visible_flag_added = false;
    
    /**
     * Both stay null until addDomPoint sees them; updateDomPoints and toString in domination mode
     * call methods on them.
     */
    private DominationPoint dom_point_a = null;
    private DominationPoint dom_point_b = null;
    
    // inventory items we might want to pickup
    private boolean picked_up_inv_item = false;
    /**
     * Snake_case names of weapons picked up since the last death; toString lists them after
     * assault_rifle.
     */
    private LinkedList current_weapon_list = new LinkedList();
    
    /**
     * Each holds the value at argument position 2 of the most recent pickup message for that
     * weapon.
     */
    private String shock_rifle_rep;
    private String bio_rifle_rep;
    private String rocket_launcher_rep;
    private String minigun_rep;
    private String sniper_rifle_rep;
    private String link_gun_rep;
    private String flak_cannon_rep;
    
    /**
     * The pickup nav point for each weapon; a later inventory message for the same weapon replaces
     * the earlier one.
     */
    private NavPoint shock_rifle_pickup;
    private NavPoint bio_rifle_pickup;
    private NavPoint rocket_launcher_pickup;
    private NavPoint minigun_pickup;
    private NavPoint sniper_rifle_pickup;
    private NavPoint link_gun_pickup;
    private NavPoint flak_cannon_pickup;
       
    /**
     * Every ammo nav point seen for each weapon; the getXAmmo methods pick the nearest from these.
     */
    private LinkedList flak_cannon_ammo = new LinkedList();
    private LinkedList shock_rifle_ammo = new LinkedList();
    private LinkedList bio_rifle_ammo = new LinkedList();
    private LinkedList rocket_launcher_ammo = new LinkedList();
    private LinkedList minigun_ammo = new LinkedList();
    private LinkedList sniper_rifle_ammo = new LinkedList();
    private LinkedList link_gun_ammo = new LinkedList();
	
    /**
     * Every weapon pickup point except the assault rifle's, searched by getNearestNAWeaponPickup.
     */
    private LinkedList all_weapon_pickups_bar_assault_rifle = new LinkedList();
    
    // health point items we might want to visit
    private LinkedList main_health_points = new LinkedList();
    private LinkedList minor_health_points = new LinkedList();
    
    // damage taken
    private boolean damage_taken = false;
    /**
     * Last damage value; toString reports it only while damage_taken is set.
     */
    private int damage_amount = 0;
     
    // our current weapon preference 
    private String weapon_preference;
    
    // visible player data
    private Player visible_player;
    private boolean can_see_player = false;
   
    private LinkedList other_bots;
	
	private boolean shooting = false;
	
	/**
	 * A blank NavPoint used as the "no nav point destination" marker by pathReset and
	 * setDestinationLocation.
	 */
	private NavPoint hell;

    private Random rng = new Random();
	
    /**
     * team_input must be a decimal integer or parseInt throws NumberFormatException; other_bots is
     * kept as the given reference, not copied.
     */
    public GameStateInfo(String name, String team_input, String role, LinkedList other_bots) {
    	System.out.println("my name is:" + name + " and my role is " + role);
    	team = Integer.parseInt(team_input);
    
    	weapon_preference = "AssaultRifle";
	
		this.other_bots = other_bots;
	
    	hell = new NavPoint();
	
    	// role and initial_role start out equal; setRole changes only role.
    	this.role = new String(role);
    	initial_role = new String(role);
    	this.name = name;
    	location = new Location();
    	nav_points = new LinkedList();
    	visible_player = new Player();

    	path_destination = new NavPoint();
		path_destination_location = new Location();
    	path = new LinkedList();
    }

    /**
     * args[2] is the noise source's id; noise from a bot in other_bots or from an id containing
     * "Mover" leaves heard_noise unchanged.
     */
    public void setHeardNoise(String raw_noise) {
		String[] args = Format.getSanitisedArgsArray(raw_noise);

		if (findOtherBotFromId(args[2]) == null && !args[2].contains("Mover")) {
			heard_noise = true;
		}
    }

	/**
	 * Clears weapons, role and path; the destination ends up as the hell marker because pathReset
	 * runs after the blank NavPoint is set.
	 */
	public void death() {
		current_weapon_list.clear();
    	role = new String(initial_role);
	
		path.clear();
		path_destination.set(new NavPoint());
		path_destination_location.set(new Location());

		pathReset();

		got_flag = false;
	}

    public void setGameType(String gametype) {
		this.gametype = gametype;
    }

    public String getGameType() {
		return this.gametype;
	}

    public void setCanMove(boolean val) {
        can_move = val;
    }

    public boolean getCanMove() {
        return can_move;
    }

    public String getDestination() {
		return path_destination.getId();
    }
	
	public Location getDestinationLocation() {
		return path_destination_location;
	}

	/**
	 * Sets the destination to the blank hell point, so getDestination then returns that point's
	 * id.
	 */
	public void pathReset() {
		path_destination.set(hell);
	}

    /**
     * LinkedList.getFirst throws NoSuchElementException when the path is empty.
     */
    public NavPoint getNextPathNode() {
		return (NavPoint) path.getFirst();
    } 

    /**
     * Node ids sit at every third argument from index 4; for example 11 arguments give indices 4,
     * 7 and 10, so three nodes. An id not found in nav_points adds a null entry.
     */
    public void setPath(String raw_path) {
		String[] args = Format.getSanitisedArgsArray(raw_path);
		path.clear();
		for (int i = 4; i < args.length; i += 3) {
			path.add(getNavPointFromID(args[i]));
		}
	}

    /**
     * Removes the node just reached; LinkedList.removeFirst throws NoSuchElementException on an
     * empty path.
     */
    public void gotToAPoint() {
		path.removeFirst();
    }

	/**
	 * The location is copied from the chosen nav point, so getDestinationLocation matches
	 * getDestination.
	 */
	public void setDestination(String raw_destination) {
		path_destination.set(getNavPointFromID(raw_destination));
		path_destination_location.set(path_destination.getLocation());
    }
	
	/**
	 * For targets that are a location rather than a nav point; the id side is set to the hell
	 * marker.
	 */
	public void setDestinationLocation(Location destination) {
		path_destination.set(hell);
    	path_destination_location.set(destination);
	}

    /**
     * Map name is argument 4; setBotState uses it to cut the map prefix off the weapon name, so it
     * should be set first.
     */
    public void setMapName(String raw_map_name) {
		mapname = Format.getArgNumber(raw_map_name, 4);
    }

    public String getMapName() {
    	return mapname;
    }

    /**
     * Only replaces role when the text differs; setting it to the same value keeps the existing
     * string.
     */
    public void setRole(String role) {
		if (!this.role.equals(role)) {
	    	this.role = new String(role);
		}
    }

    public String getRole() {
		return role;
    }

    /**
     * Reads fixed positions: 2 id, 6 location, 8 velocity, 10 name, 12 team, 14 health, 16 weapon,
     * 18 ammo.
     */
    public void setBotState(String raw_bot_data) {
		String[] args = Format.getSanitisedArgsArray(raw_bot_data);

		id = args[2];
		location.setCoords(args[6]);
		z_velocity = Double.parseDouble(args[8].split(",")[2]);
		name = args[10];
		team = Integer.parseInt(args[12]);
		health = Integer.parseInt(args[14]);
		// String.split takes a regex, so the "." after mapname matches any character. For args[16]
		// equal to mapname + ".Minigun" the split yields ["", "Minigun"]. With no match, index 1
		// is out of bounds and weapon becomes "none"; if the ammo parse fails, weapon is also
		// overwritten with "none". Either way current_ammo keeps its previous value.
		try {
		    weapon = args[16].split(mapname + ".")[1];
		    current_ammo = Integer.parseInt(args[18]);
		} catch (Exception e) {
			weapon = "none";
		}
    }

    public String getName() {
		return name;
    }

    public int getTeam() {
		return team;
    }
    
    public Location getLocation() {
    	return location;
    }

    public int getHealth() {
		return health;
    }

    public String getWeapon() {
		return weapon;
    }
	
	public String getId() {
		return id;
	}

    public double getZVelocity() {
		return z_velocity;
    }

    /**
     * First pass keeps the value after the last argument containing "Id" and after the last
     * containing "Location"; second pass builds a nav point for each "Team" argument, as own flag
     * when it equals our team, otherwise as enemy flag.
     */
    public void updateFlagData(String raw_flag_data) {
		System.out.println(raw_flag_data);
		String[] args = Format.getSanitisedArgsArray(raw_flag_data);
		String id = "";
		Location loc = new Location();
		for (int j = 0; j < args.length; j++) {
			if (args[j].contains("Id")) {
				id = args[j + 1];
			}
			if (args[j].contains("Location")) {
				loc = new Location(args[j + 1]);
			}
		}
		for (int i = 0; i < args.length; i++) {
			if (args[i].contains("Team")) {
				if (Integer.parseInt(args[i + 1]) == team) {
					own_flag = new NavPoint(id, loc);
					// Appended to nav_points on every call, so repeated flag messages leave
					// several entries with the same id; getNavPointFromID returns the earliest.
					nav_points.add(own_flag);
				}
				else {
					enemy_flag = new NavPoint(id, loc);
					nav_points.add(enemy_flag);
				}
			}	    
		}
    }
    
    /**
     * Any message containing "HaveFlag" sets got_flag; every other message clears it.
     */
    public void updateGotFlag(String raw_flag_data) {
		if (raw_flag_data.contains("HaveFlag")) {
	    	pickedUpFlag();
		}
		else {
	    	droppedFlag();
		}
    }
    
    public void setOwnFlagPoint(NavPoint flag) {
		own_flag = flag;
    }
    
    public void setEnemyFlagPoint(NavPoint flag) {
		enemy_flag = flag;
    }
    
    public NavPoint getOwnFlagPoint() {
		return own_flag;
    }
    
    public NavPoint getEnemyFlagPoint() {
		return enemy_flag;
    }

    public void pickedUpFlag() {
		got_flag = true;
    }
    
    public void droppedFlag() {
		got_flag = false;
    }
    
    public boolean gotFlag() {
		return got_flag;
    }
    
    /**
     * True only if some argument contains "EnemyHasFlag"; otherwise the previous value is
     * overwritten with false.
     */
    public void updateEnemyHasFlag(String raw_enemy_flag_data) {
		String[] args = Format.getSanitisedArgsArray(raw_enemy_flag_data);
		boolean has = false;
		for (int i = 0; i < args.length; i++) {
			if (args[i].contains("EnemyHasFlag")) {
				has = true;
			}
		}
		if (has) {
			setEnemyHasFlag(true);
		}
		else {
			setEnemyHasFlag(false);
		}
    }
    
    public void setEnemyHasFlag(boolean value) {
		enemy_has_flag = value;
    }
    
	public boolean getEnemyHasFlag() {
		return enemy_has_flag;
    }

	/**
	 * The whole raw message, not one argument, goes to the visible flag. Each loop stops at the
	 * first "Team" key matching (own) or not matching (enemy) our team. These flags are only set
	 * true here; reset() clears them.
	 */
	public void updateVisibleFlagData(String raw_flag_data) {
		String[] args = Format.getSanitisedArgsArray(raw_flag_data);
		boolean correct_flag = false;
		for (int i = 0; i < args.length && !correct_flag; i++) {
			if (args[i].contains("Team") && Integer.parseInt(args[i + 1]) == team) {
				correct_flag = true;
				own_visible_flag.set(raw_flag_data);
			}
		}
		if (correct_flag) {
            setCanSeeOwnFlag(true);
		}
		boolean non_correct_flag = false;
		for (int i = 0; i < args.length && !non_correct_flag; i++) {
			if (args[i].contains("Team") && Integer.parseInt(args[i + 1]) != team) {
				non_correct_flag = true;
				enemy_visible_flag.set(raw_flag_data);
			}
		}
		if (non_correct_flag) {
            setCanSeeEnemyFlag(true);
		}	
	}
	
	public boolean getCanSeeOwnFlag() {
		return can_see_own_flag;
	}
	
	public boolean getCanSeeEnemyFlag() {
		return can_see_enemy_flag;
	}
	
	public void setCanSeeOwnFlag(boolean value) {
		can_see_own_flag = value;
	}
	
	public void setCanSeeEnemyFlag(boolean value) {
		can_see_enemy_flag = value;
	}
		
	public NavPoint getOwnVisibleFlag() {
		return own_visible_flag;
	}
	
	public NavPoint getEnemyVisibleFlag() {
		return enemy_visible_flag;
	}

    public boolean getOwnVisibleFlagAdded() {
		return own_visible_flag_added;
    }
    
    public boolean getEnemyVisibleFlagAdded() {
		return enemy_visible_flag_added;
    }
    
    public void setOwnVisibleFlagAdded(boolean value) {
		own_visible_flag_added = value;
    } 
    
    public void setEnemyVisibleFlagAdded(boolean value) {
		enemy_visible_flag_added = value;
    }
    
    /**
     * An id containing "PointA" goes to dom_point_a and any other id to dom_point_b, so a later
     * non-A point replaces the earlier one; every point is also added to nav_points.
     */
    public void addDomPoint(String message) {
    	DominationPoint temp = new DominationPoint(message);
    	if (temp.getId().contains("PointA")) {
    		dom_point_a = temp;
    	}
    	else {
    		dom_point_b = temp;
    	}
    	nav_points.add(temp);  	
    }
    
    public DominationPoint getDomPointA() {
    	return dom_point_a;
    }
    
    public DominationPoint getDomPointB() {
    	return dom_point_b;
    }
    
    /**
     * After the "DomPoints" key, each later argument containing "A" or "B" takes the next argument
     * as the controlling team. For [..., "DomPoints", "A", "0", "B", "1"], A gets team 0 and B
     * team 1.
     */
    public void updateDomPoints(String message) {
    	String[] args = Format.getSanitisedArgsArray(message);
		for (int i = 0; i < args.length; i++) {
			if (args[i].contains("DomPoints")) {
				for (int j = i; j < args.length; j++) {
					if (args[j].contains("A")) {
						dom_point_a.setControllingTeam(Integer.parseInt(args[j + 1]));
					}
					if (args[j].contains("B")) {
						dom_point_b.setControllingTeam(Integer.parseInt(args[j + 1]));
					}
				}
			}
		}
    }
    
    public void addNavPoint(NavPoint nav) {
		nav_points.add(nav);
    }
    
    public LinkedList getNavPoints() {
		return nav_points;
    }
    

    /**
     * Linear search returning the first nav point with an equal id, or null when none matches.
     */
    public NavPoint getNavPointFromID(String id) {
		Iterator it = nav_points.iterator();
		while (it.hasNext()) {
	    	NavPoint temp = (NavPoint) it.next();
	    	if (temp.getId().equals(id)) {
				return temp;
	   		}
		}
		return null;
    }
    
    /**
     * args[2] is the item id, classified by substring. Health ids containing "Mini" are minor,
     * others main. An ammo id matching several weapon names goes into each of those lists. Any
     * other id is treated as a weapon pickup, and an id not yet in nav_points stores null.
     */
    public void addInventoryPoint(String raw_inventory_data) {
		String[] args = Format.getSanitisedArgsArray(raw_inventory_data); 

		if (args[2].contains("Health")) {
	    	if (args[2].contains("Mini"))
				minor_health_points.add(getNavPointFromID(args[2]));
	    	else
				main_health_points.add(getNavPointFromID(args[2]));
		}
		else if (args[2].contains("Ammo")) {
	    	if (args[2].contains("Rocket"))
			 	rocket_launcher_ammo.add(getNavPointFromID(args[2]));
	    	if (args[2].contains("Flak"))
			 	flak_cannon_ammo.add(getNavPointFromID(args[2]));
	    	if (args[2].contains("Minigun"))
			 	minigun_ammo.add(getNavPointFromID(args[2]));
	    	if (args[2].contains("Link"))
			 	link_gun_ammo.add(getNavPointFromID(args[2]));
	    	if (args[2].contains("Bio"))
			 	bio_rifle_ammo.add(getNavPointFromID(args[2]));
	    	if (args[2].contains("Sniper"))
			 	sniper_rifle_ammo.add(getNavPointFromID(args[2]));
	    	if (args[2].contains("Shock"))
			 	shock_rifle_ammo.add(getNavPointFromID(args[2]));
		} 
		else {
			if (args[2].contains("Rocket")) {
				rocket_launcher_pickup = getNavPointFromID(args[2]);
				all_weapon_pickups_bar_assault_rifle.add(rocket_launcher_pickup);
			}
			if (args[2].contains("Flak")) {
				flak_cannon_pickup = getNavPointFromID(args[2]);
				all_weapon_pickups_bar_assault_rifle.add(flak_cannon_pickup);
			}
			if (args[2].contains("Minigun")) {
				minigun_pickup = getNavPointFromID(args[2]);
				all_weapon_pickups_bar_assault_rifle.add(minigun_pickup);
			}
			if (args[2].contains("Link")) {
				link_gun_pickup = getNavPointFromID(args[2]);
				all_weapon_pickups_bar_assault_rifle.add(link_gun_pickup);
			}
			if (args[2].contains("Bio")) {
				bio_rifle_pickup = getNavPointFromID(args[2]);
				all_weapon_pickups_bar_assault_rifle.add(bio_rifle_pickup);
			}
			if (args[2].contains("Sniper")) {
				sniper_rifle_pickup = getNavPointFromID(args[2]);
				all_weapon_pickups_bar_assault_rifle.add(sniper_rifle_pickup);
			}
			if (args[2].contains("Shock")) {
				shock_rifle_pickup = getNavPointFromID(args[2]);
				all_weapon_pickups_bar_assault_rifle.add(shock_rifle_pickup);
			}	    
		}
    }

    /**
     * Matches against the whole message, so picking up the same weapon again adds a duplicate name
     * to current_weapon_list.
     */
    public void pickedUpInventoryItem(String inv) {
		picked_up_inv_item = true;
		String temp = Format.getArgNumber(inv, 2);
		if (inv.contains("Sniper")) {
	    	current_weapon_list.add("sniper_rifle");
	    	sniper_rifle_rep = temp;
		}
		if (inv.contains("Rocket")) {
	    	current_weapon_list.add("rocket_launcher");
	    	rocket_launcher_rep = temp;
		}
		if (inv.contains("Flak")) {
	    	current_weapon_list.add("flak_cannon");
		 	flak_cannon_rep = temp;
	    }
		if (inv.contains("Shock")) {
	    	current_weapon_list.add("shock_rifle");
	    	shock_rifle_rep = temp;
		}
		if (inv.contains("Bio")) {
	    	current_weapon_list.add("bio_rifle");
	    	bio_rifle_rep = temp;
		}
		if (inv.contains("Link")) {
	    	current_weapon_list.add("link_gun");
	    	link_gun_rep = temp;
		}
		if (inv.contains("Minigun")) {
	    	current_weapon_list.add("minigun");
	    	minigun_rep = temp;
		}
    }

    public NavPoint getNearestNAWeaponPickup() {
		return calculateNearestNodeFromList(all_weapon_pickups_bar_assault_rifle);
    }

    public String getRocketRep() {
		return rocket_launcher_rep;
    }
    
    public String getFlakRep() {
		return flak_cannon_rep;
    }
    
    public String getShockRep() {
		return shock_rifle_rep;
    }

    public String getSniperRep() {
		return sniper_rifle_rep;
    }

    public String getBioRep() {
		return bio_rifle_rep;
    }

    public String getLinkRep() {
		return link_gun_rep;
    }

    public String getMinigunRep() { 
		return minigun_rep;
    }
    
    public NavPoint getRocketPickup() {
		return rocket_launcher_pickup;
    }
    
    public NavPoint getFlakPickup() {
		return flak_cannon_pickup;
    }

    public NavPoint getShockPickup() {
		return shock_rifle_pickup;
    }
    
    public NavPoint getSniperPickup() {
		return sniper_rifle_pickup;
    }

    public NavPoint getBioPickup() {
		return bio_rifle_pickup;
    }

    public NavPoint getLinkPickup() {
		return link_gun_pickup;
    }
    
    public NavPoint getMinigunPickup() {
		return minigun_pickup;
    }

    public NavPoint getRocketAmmo() {
		return calculateNearestNodeFromList(rocket_launcher_ammo);
    }

    public NavPoint getFlakAmmo() {
		return calculateNearestNodeFromList(flak_cannon_ammo);
    }

    public NavPoint getShockAmmo() {
		return calculateNearestNodeFromList(shock_rifle_ammo);
    }
    
    public NavPoint getSniperAmmo() {
		return calculateNearestNodeFromList(sniper_rifle_ammo);
    }

    public NavPoint getBioAmmo() {
		return calculateNearestNodeFromList(bio_rifle_ammo);
    }

    public NavPoint getLinkAmmo() {
		return calculateNearestNodeFromList(link_gun_ammo);
    }

    public NavPoint getMinigunAmmo() {
		return calculateNearestNodeFromList(minigun_ammo);
    }

    private NavPoint calculateNearestNodeFromList(LinkedList list) {
		NavPoint current_best = (NavPoint) list.getFirst();
		Iterator it = list.iterator();
		while (it.hasNext()) {
	    	NavPoint temp = (NavPoint) it.next();
	    	double x_diff = Math.pow(location.getX() - temp.getLocation().getX(), 2);
	    	double y_diff = Math.pow(location.getY() - temp.getLocation().getY(), 2);
	    	double z_diff = Math.pow(location.getZ() - temp.getLocation().getZ(), 2);
	    	double total_diff_temp = Math.sqrt(x_diff + y_diff + z_diff);
	    	x_diff = Math.pow(location.getX() - current_best.getLocation().getX(), 2);
	    	y_diff = Math.pow(location.getY() - current_best.getLocation().getY(), 2);
	    	z_diff = Math.pow(location.getZ() - current_best.getLocation().getZ(), 2);
	    	double total_diff_current = Math.sqrt(x_diff + y_diff + z_diff);
	    	if (total_diff_temp < total_diff_current) {
				current_best = temp;
	    	}
		}
		return current_best;
    }

    /**
     * Same search over every known nav point, measured from ref_loc instead of the bot.
     */
    public NavPoint calculateNearestNodeTo(Location ref_loc) {
		NavPoint current_best = (NavPoint) nav_points.getFirst();
		Iterator it = nav_points.iterator();
		while (it.hasNext()) {
	    	NavPoint temp = (NavPoint) it.next();
	    	double x_diff = Math.pow(ref_loc.getX() - temp.getLocation().getX(), 2);
	    	double y_diff = Math.pow(ref_loc.getY() - temp.getLocation().getY(), 2);
	    	double z_diff = Math.pow(ref_loc.getZ() - temp.getLocation().getZ(), 2);
	    	double total_diff_temp = Math.sqrt(x_diff + y_diff + z_diff);
	    	x_diff = Math.pow(ref_loc.getX() - current_best.getLocation().getX(), 2);
	    	y_diff = Math.pow(ref_loc.getY() - current_best.getLocation().getY(), 2);
	    	z_diff = Math.pow(ref_loc.getZ() - current_best.getLocation().getZ(), 2);
	    	double total_diff_current = Math.sqrt(x_diff + y_diff + z_diff);
	    	if (total_diff_temp < total_diff_current) {
				current_best = temp;
	    	}
		}
		return current_best;
    }
    
    /**
     * nextInt(10) > 5 holds for 6 to 9, so the health branch has a 40% chance, and within it main
     * health 40% and minor 60%. An empty health list, or a weapon outside the seven named (for
     * example "AssaultRifle" or "none"), falls through to a random nav point. An empty ammo list
     * makes nextInt(0) throw IllegalArgumentException.
     */
    public NavPoint getRandomAmmoHealthTarget() {
    	if (rng.nextInt(10) > 5) {
    		if (rng.nextInt(10) > 5) {
    			if (main_health_points.size() > 0) {
    				return (NavPoint) main_health_points.get(rng.nextInt(main_health_points.size()));
    			}
    		}
    		else {
    			if (minor_health_points.size() > 0) {
    				return (NavPoint) minor_health_points.get(rng.nextInt(minor_health_points.size()));
    			}
    		}
    	}
    	else {
    		if (weapon.equals("RocketLauncher")) {
    			return (NavPoint) rocket_launcher_ammo.get(rng.nextInt(rocket_launcher_ammo.size()));
    		}
    		else if (weapon.equals("ShockRifle")) {
    			return (NavPoint) shock_rifle_ammo.get(rng.nextInt(shock_rifle_ammo.size()));		
    		}
    		else if (weapon.equals("FlakCannon")) {
    			return (NavPoint) flak_cannon_ammo.get(rng.nextInt(flak_cannon_ammo.size()));
    		}
    		else if (weapon.equals("SniperRifle")) {
    			return (NavPoint) sniper_rifle_ammo.get(rng.nextInt(sniper_rifle_ammo.size()));
    		}
    		else if (weapon.equals("BioRifle")) {
    			return (NavPoint) bio_rifle_ammo.get(rng.nextInt(bio_rifle_ammo.size()));
    		}
    		else if (weapon.equals("Minigun")) {
    			return (NavPoint) minigun_ammo.get(rng.nextInt(minigun_ammo.size()));	    	
    		}
    		else if (weapon.equals("LinkGun")) {
    			return (NavPoint) link_gun_ammo.get(rng.nextInt(link_gun_ammo.size()));	    	
    		}
    	}
    	return (NavPoint) nav_points.get(rng.nextInt(nav_points.size()));
    }
    
    /**
     * Each of x and y moves by 0 to 399 units, upward with a 40% chance, and z is kept. For loc x
     * = 1000 and x_mov = 150 upward, x becomes 1150. The point is then snapped to the location of
     * the nearest nav point.
     */
    public Location getLocalisedRandomTarget(Location loc) {
    	Location temp = new Location();
    	int x_mov = rng.nextInt(400);
    	int y_mov = rng.nextInt(400);
    	if (rng.nextInt(10) > 5) {
    		temp.setX(loc.getX() + x_mov);
    	}
    	else {
    		temp.setX(loc.getX() - x_mov);
    	}
    	if (rng.nextInt(10) > 5) {
    		temp.setY(loc.getY() + y_mov);
    	}
    	else {
    		temp.setY(loc.getY() - y_mov);
    	}
    	temp.setZ(loc.getZ());
    	temp.set(calculateNearestNodeTo(temp).getLocation());
    	return temp;
    }

    /**
     * Converts the server's CamelCase weapon names to the snake_case used in toString; anything
     * else, including "none", becomes "random_weapon".
     */
    public String sortOutWeaponCase(String weapon_upper_case) {
		if (weapon_upper_case.equals("RocketLauncher"))
	    	return "rocket_launcher";
		if (weapon_upper_case.equals("AssaultRifle"))
	    	return "assault_rifle";
		if (weapon_upper_case.equals("ShockRifle"))
	    	return "shock_rifle";
		if (weapon_upper_case.equals("FlakCannon"))
	    	return "flak_cannon";
		if (weapon_upper_case.equals("SniperRifle"))
	    	return "sniper_rifle";
		if (weapon_upper_case.equals("BioRifle"))
	    	return "bio_rifle";
		if (weapon_upper_case.equals("Minigun"))
	    	return "minigun";
		if (weapon_upper_case.equals("LinkGun"))
	   		return "link_gun";
		return "random_weapon";
    }

    public void setWeaponPref(String weapon) {
		weapon_preference = weapon;
    }

    public String getWeaponPref() {
		return weapon_preference;
    }

    public void setCanSee(boolean value) {
		can_see_player = value;
    }

    public boolean getCanSee() {
		return can_see_player;
    }

    public Player getVisiblePlayer() {
		return visible_player;
    }

    /**
     * args[12] is the seen player's team; teammates are ignored and leave can_see_player
     * unchanged.
     */
    public void sawAPlayer(String raw_player_data) {
		String[] args = Format.getSanitisedArgsArray(raw_player_data);

		if (Integer.parseInt(args[12]) != team) {
	    	visible_player.set(raw_player_data);
	    	setCanSee(true);
		}
    }

	public boolean getShooting() {
		return shooting;
	}

	public void setShooting(boolean shooting) {
		this.shooting = shooting;
	}	

	/**
	 * A NullPointerException anywhere in the loop, such as a null list, bot state or id, ends the
	 * whole search with null instead of skipping that bot.
	 */
	public Bot findOtherBotFromId(String id) {

		try {
			for (Iterator it = other_bots.iterator(); it.hasNext(); ) {
				Bot temp = (Bot) it.next();
				if (temp.getBotState().getId().equals(id)) {
					return temp;
				}
			}
		} catch (NullPointerException e) {
			return null;
		}

		return null;
	}

	/**
	 * Unlike the id lookup, this one has no null guard.
	 */
	public Bot findOtherBotFromName(String name) {
		for (Iterator it = other_bots.iterator(); it.hasNext(); ) {
			Bot temp = (Bot) it.next();

			if (temp.getBotState().getName().equals(name)) {
				return temp;
			}
		}
		return null;
	}

	public LinkedList getOtherBots() {
		return other_bots;
	}

	/**
	 * The damage amount is argument position 2 of the message.
	 */
	public void damage(String raw_damage) {
		damage_amount = Integer.parseInt(Format.getArgNumber(raw_damage, 2));
		damage_taken = true;
	}

    /**
     * Clears only per-update flags; got_flag, enemy_has_flag, damage_amount and the visible player
     * data persist.
     */
    public void reset() {
        picked_up_inv_item = false;
        can_see_player = false;
        damage_taken = false;
        can_move = true;
        heard_noise = false;
        can_see_enemy_flag = false;
        can_see_own_flag = false;
    }

    /**
     * For example:
     * health(100),currentWeapon(assault_rifle),team(0),ammo(50),weapons([assault_rifle]), with the
     * optional terms inserted in this order.
     */
    @Override
    public String toString() {
        String state = "health(" + health + ")";
        if (getCanSee()) {
            state += ",visiblePlayer(" + getVisiblePlayer().getLocation().toStringProlog() + ")";
        } 
        if (damage_taken) {
            state += ",damageTaken(" + damage_amount + ")";
        }
        state += ",currentWeapon(" + sortOutWeaponCase(weapon) + ")";
        state += ",team(" + team + ")";
        state += ",ammo(" + current_ammo + ")";
        
        // assault_rifle is listed first on every call, whatever current_weapon_list holds.
        String w_list = ",weapons([assault_rifle";
    	for (Iterator i = current_weapon_list.iterator(); i.hasNext() ;) {
    		w_list += "," + i.next();
    	
    	}
    	w_list += "])";
    	
    	state += w_list;
        
        if (picked_up_inv_item) {
            state += ",picked_up_inv";
        }  
       	if (heard_noise) {
            state += ",heardNoise(unknown)";
        }
        if (gametype.equals("capture_the_flag")) {
        	state += ",enemyHasFlag(" + enemy_has_flag + ")";
        	state += ",hasFlag(" + gotFlag() + ")";
        	if (can_see_own_flag) {
        		state += ",visibleOwnFlag(" + own_visible_flag.getLocation().toStringProlog() + ")";
        	}
        	if (can_see_enemy_flag) {
        		state += ",visibleEnemyFlag(" + enemy_visible_flag.getLocation().toStringProlog() + ")";
        	}
        }
        else if (gametype.equals("domination")) {
        	state += ",domPointControlledBy(a," + dom_point_a.getControllingTeam() + ")";
        	state += ",domPointControlledBy(b," + dom_point_b.getControllingTeam() + ")";
        }
        return state;
    }
}
