/**
 * Splits game messages into brace-free tokens, pulls keyed values out of an '='-separated Prolog
 * reply, maps a reply keyword to one of the navigation points held in a GameStateInfo, and
 * rebuilds a Location from a nested runto term. getArgNumber is a thin index into
 * getSanitisedArgsArray, and the other methods stand alone with no shared state.
 * getPointFromReturn changes the given state as well as reading it: a pickup keyword records a
 * weapon preference before the point is returned.
 */
public class Format
{
    public static String[] getSanitisedArgsArray(String raw_input)
    {
        String[] args = raw_input.split(" ");
        for(int i = 0; i < args.length; i++)
        {
            // Braces become spaces and trim drops them at either end, so "{Location" becomes
            // "Location"; a brace inside a token leaves a space behind instead.
            args[i] = args[i].replace('{', ' ').replace('}', ' ').trim();
        }
        return args;
    }

    public static String getArgNumber(String raw_input, int arg_number)
    {
        // An index past the last token throws ArrayIndexOutOfBoundsException.
        return getSanitisedArgsArray(raw_input)[arg_number];
    }

    public synchronized static String[] getPrologReturns(String raw_return)
    {
        // A key absent from the reply leaves its slot null.
        String[] ret = new String[9];
        String[] args = raw_return.split("=");
        for(int i = 0; i < args.length; i++)
        {
            // Each value is the whole piece after the key's '=', so it runs up to the next '=':
            // "Throw=a, Movement=b" gives "a, Movement" for Throw and "b" for Movement. A later
            // match overwrites an earlier one, and a key in the final piece throws
            // ArrayIndexOutOfBoundsException.
            if(args[i].contains("Throw")) {ret[0] = args[i+1];}
            if(args[i].contains("Movement")){ret[1] = args[i+1];}
            if(args[i].contains("MessageOut")){ret[2] = args[i+1];}
            if(args[i].contains("Shooting")){ret[3] = args[i+1];}
            if(args[i].contains("LCC_Removals")){ret[4] = args[i+1];}
            if(args[i].contains("Focus")){ret[5] = args[i+1];}
            if(args[i].contains("Role")){ret[6] = args[i+1];}
            if(args[i].contains("LCC_Additions")){ret[7] = args[i+1];}
            if(args[i].contains("NewWeapon")){ret[8] = args[i+1];}
        }
        return ret;
    }

    /**
     * Keys are tested as substrings in order and the first hit wins. The pickup keys also set the
     * weapon preference, the ammo keys do not, and text matching no key gives null.
     */
    public static NavPoint getPointFromReturn(String pmr, GameStateInfo state)
    {
        if(pmr.contains("enemy_flag_point")){return state.getEnemyFlagPoint();}
        if(pmr.contains("own_flag_point")){return state.getOwnFlagPoint();}
        if(pmr.contains("domPoint(a)")) {return state.getDomPointA();}
        if(pmr.contains("domPoint(b)")) {return state.getDomPointB();}
        if(pmr.contains("rocket_launcher_pickup")) {state.setWeaponPref("RocketLauncher");return state.getRocketPickup();}
        if(pmr.contains("rocket_launcher_ammo")) {return state.getRocketAmmo();}
        if(pmr.contains("flak_cannon_pickup")) {state.setWeaponPref("FlakCannon");return state.getFlakPickup();}
        if(pmr.contains("flak_cannon_ammo")) {return state.getFlakAmmo();}
        if(pmr.contains("shock_rifle_pickup")) {state.setWeaponPref("ShockRifle");return state.getShockPickup();}
        if(pmr.contains("shock_rifle_ammo")) {return state.getShockAmmo();}
        if(pmr.contains("bio_rifle_pickup")) {state.setWeaponPref("BioRifle");return state.getBioPickup();}
        if(pmr.contains("bio_rifle_ammo")) {return state.getBioAmmo();}
        if(pmr.contains("link_gun_pickup")) {state.setWeaponPref("LinkGun");return state.getLinkPickup();}
        if(pmr.contains("link_gun_ammo")) {return state.getLinkAmmo();}
        if(pmr.contains("sniper_rifle_pickup")) {state.setWeaponPref("SniperRifle");return state.getSniperPickup();}
        if(pmr.contains("sniper_rifle_ammo")) {return state.getSniperAmmo();}
        if(pmr.contains("minigun_pickup")) {state.setWeaponPref("Minigun");return state.getMinigunPickup();}
        if(pmr.contains("minigun_ammo")) {return state.getMinigunAmmo();}
        else{return null;}
    }

    /**
     * For "runto(-(+(+(location,10,20,30)))" the '-' after runto( gives z sign -1. Each
     * substring(2, length-1) peels one operator with its bracket and one closing bracket, and the
     * innermost operator gives the x sign. The split then leaves "10", "20" and "30)", so the
     * result is (10, 20, -30).
     */
    public static Location convertPrologLocationToLocation(String prolog_location)
    {
        String temper2 = prolog_location.replace("runto(","");
        double z_sign2;
        if(temper2.charAt(0) == '-'){z_sign2 = -1;}
        else{z_sign2 = 1;}
        String temper2_stage2 = temper2.substring(2, temper2.length()-1);

        double y_sign2;
        if(temper2_stage2.charAt(0) == '-'){y_sign2 = -1;}
        else{y_sign2 = 1;}
        
        String temper2_stage3 = temper2_stage2.substring(2, temper2_stage2.length()-1);

        double x_sign2;
        String temper2_stage4;
        if(temper2_stage3.charAt(0) == '-')
        {
            x_sign2 = -1;
            temper2_stage4 = temper2_stage3.replace("-(location,","");
        }
        else
        {
            x_sign2 = 1;
            temper2_stage4 = temper2_stage3.replace("+(location,","");
        }

        String[] tempers2 = temper2_stage4.split(",");

        // Stray ')' are stripped before parsing, and the operator's sign then multiplies the
        // parsed number.
        double x_temp2 = Double.parseDouble(tempers2[0].replace(")","").trim()) * x_sign2;
        double y_temp2 = Double.parseDouble(tempers2[1].replace(")","").trim()) * y_sign2;
        double z_temp2 = Double.parseDouble(tempers2[2].replace(")","").trim()) * z_sign2;

        return new Location(x_temp2,y_temp2,z_temp2);
    }
}
