/*
 * Feeds GameStateInfo the lines a bot receives (self, pickup, navigation and inventory points,
 * paths, flags, game and domination lines) and checks its getters and the comma-separated facts
 * its toString gives. stateAfterSelf builds the shared start: a map line, then a self line at the
 * given location. The last two tests check LCCStrategy clause positions and the distance limits of
 * Location.vicinityTest.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;

import org.junit.Test;

public class GameStateInfoTest
{
    /**
     * location is put into the self line as "x,y,z", for example "1.5,-2,3".
     */
    static GameStateInfo stateAfterSelf(String location)
    {
        GameStateInfo state = new GameStateInfo("bob", "0", "attacker", new LinkedList());
        state.setMapName("NFO {Gametype BotDeathMatch} {Level DM-Stand}");
        state.setBotState("SLF {Id bob} {Rotation 0,0,0} {Location " + location + "} {Velocity 0,0,-420} {Name bob} {Team 0} {Health 80} {Weapon DM-Stand.FlakCannon} {CurrentAmmo 12}");
        return state;
    }

    @Test
    public void selfLineSetsTheBotsState()
    {
        GameStateInfo state = stateAfterSelf("1.5,-2,3");
        assertEquals(new Location(1.5, -2, 3), state.getLocation());
        assertEquals(-420, state.getZVelocity(), 0);
        // Weapon DM-Stand.FlakCannon becomes currentWeapon(flak_cannon), and the weapon list
        // already holds assault_rifle although nothing has been picked up.
        assertEquals("health(80),currentWeapon(flak_cannon),team(0),ammo(12),weapons([assault_rifle])", state.toString());
    }

    @Test
    public void onlyWeaponPickupsJoinTheWeaponList()
    {
        GameStateInfo state = stateAfterSelf("0,0,0");
        state.pickedUpInventoryItem("AIN {Id DM-Stand.MiniHealthPack0} {Type MiniHealthPack}");
        // A health pack pickup adds nothing to the weapon list.
        assertFalse(state.toString().contains("minigun"));
        state.pickedUpInventoryItem("AIN {Id DM-Stand.Minigun0} {Type MinigunPickup}");
        // A MinigunPickup type is added as minigun, after assault_rifle.
        assertTrue(state.toString().contains(",weapons([assault_rifle,minigun])"));
    }

    @Test
    public void pathAndInventoryLinesFillTheMap()
    {
        GameStateInfo state = stateAfterSelf("0,0,0");
        String[] lines = { "NAV {Id N1} {Location 1,1,1}", "NAV {Id N2} {Location 2,2,2}",
            "INV {Id DM-Stand.HealthPack0} {Location 400,400,0}", "INV {Id DM-Stand.RocketLauncherAmmo0} {Location 600,200,0}",
            "INV {Id DM-Stand.RocketLauncher0} {Location 600,600,0}", "INV {Id DM-Stand.FlakCannon0} {Location 100,700,0}" };
        for (int i = 0; i < lines.length; i++)
        {
            // Every line becomes a nav point, and INV lines also become inventory points, so the
            // pickup getters below have points to find.
            state.addNavPoint(new NavPoint(lines[i]));
            if (lines[i].startsWith("INV"))
                state.addInventoryPoint(lines[i]);
        }
        // Path nodes are numbered from 0; getNextPathNode gives N1 until gotToAPoint moves on to
        // N2.
        state.setPath("PTH {Id path} {0 N1 1,1,1} {1 N2 2,2,2}");
        assertEquals("N1", state.getNextPathNode().getId());
        state.gotToAPoint();
        assertEquals("N2", state.getNextPathNode().getId());

        assertEquals("DM-Stand.RocketLauncher0", state.getRocketPickup().getId());
        assertEquals("DM-Stand.RocketLauncherAmmo0", state.getRocketAmmo().getId());
        // From 0,0,0 the flak cannon at 100,700,0 is about 707 away and the rocket launcher at
        // 600,600,0 about 849, while the nearer health pack (about 566) and rocket ammo (about
        // 632) are not the expected answer.
        assertEquals("DM-Stand.FlakCannon0", state.getNearestNAWeaponPickup().getId());
    }

    @Test
    public void flagAndGameLinesShowInCaptureTheFlag()
    {
        GameStateInfo state = stateAfterSelf("0,0,0");
        // The flag facts checked at the end follow from the game type being capture_the_flag.
        state.setGameType("capture_the_flag");
        state.updateFlagData("FLG {Id OwnFlag} {Location 1,2,3} {Team 0}");
        state.updateFlagData("FLG {Id EnemyFlag} {Location 4,5,6} {Team 1}");
        assertEquals("OwnFlag", state.getOwnFlagPoint().getId());
        assertEquals("EnemyFlag", state.getEnemyFlagPoint().getId());

        state.updateVisibleFlagData("FLG {Id EnemyFlag} {Location 4,-5,6} {Team 1}");
        state.updateEnemyHasFlag("GAM {EnemyHasFlag True} {HaveFlag True}");
        state.updateGotFlag("GAM {EnemyHasFlag True} {HaveFlag True}");
        // The visible flag at 4,-5,6 is written as location+4.0-5.0+6.0.
        assertTrue(state.toString().endsWith(",enemyHasFlag(true),hasFlag(true),visibleEnemyFlag(location+4.0-5.0+6.0)"));
    }

    @Test
    public void dominationLinesShowTheControllingTeams()
    {
        GameStateInfo state = stateAfterSelf("0,0,0");
        state.addDomPoint("DOM {Id DM.PointA} {Location 1,2,3} {Controller 0}");
        state.addDomPoint("DOM {Id DM.PointB} {Location 4,5,6} {Controller 0}");
        state.setGameType("domination");
        // Both points start with controller 0; this game line gives A to team 1, and the point
        // letters come out lower case as a and b.
        state.updateDomPoints("GAM {DomPoints A 1 B 0}");
        assertTrue(state.toString().endsWith(",domPointControlledBy(a,1),domPointControlledBy(b,0)"));
    }

    @Test
    public void lccClausesGoWhereTheirPositionSays()
    {
        LCCStrategy lcc = new LCCStrategy();
        lcc.addClause(new LCCClause("b"));
        lcc.addClause("start", new LCCClause("a"));
        lcc.addClause("2", new LCCClause("c"));
        // b goes at the end, start puts a in front, and position 2 puts c after b; the written
        // list closes with an empty list element.
        assertEquals("[a,b,c,[]]", lcc.toStringPrologList());
        lcc.removeClause("1");
        // Position 1 is the first clause, so a is removed.
        assertEquals("[b,c,[]]", lcc.toStringPrologList());
    }

    @Test
    public void vicinityTestKeepsItsLimits()
    {
        Location here = new Location(0, 0, 0);
        assertTrue(here.vicinityTest(new Location(24, -24, 63)));
        assertFalse(here.vicinityTest(new Location(25, 0, 0)));
        // Without a node, x and y pass within 24 (25 fails) and z within 63 (64 fails).
        assertFalse(here.vicinityTest(new Location(0, 0, 64)));
        NavPoint node = new NavPoint("N1", new Location(44, 44, 89));
        assertTrue(here.vicinityTest(node, node.getLocation()));
        // With a node the limits are wider: 44,44,89 passes and 45 on x fails.
        assertFalse(here.vicinityTest(node, new Location(45, 0, 0)));
        // A node with the id DM.LiftCenter0 passes even at 1000 away.
        assertTrue(here.vicinityTest(new NavPoint("DM.LiftCenter0", new Location()), new Location(1000, 0, 0)));
    }
}
