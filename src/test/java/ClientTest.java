/*
 * Checks Client.askProlog against a Prolog engine loaded with the test program, and checks that
 * Format reads back its answers. askProlog returns a list whose first entry is the answer text,
 * which Format.getPrologReturns splits into indexed return values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.sics.jasper.Jasper;

public class ClientTest
{
    @Test
    public void askPrologReturnsTheBindingsThatFormatReadsBack() throws Exception
    {
        Client client = new Client(Jasper.newProlog(null, null, "src/test/resources/perform_test.pl"));
        String answer = (String) client.askProlog("perform(attacker,bob,none,[health(100),visiblePlayer(location+10.0-20.0+30.0)],[[]],"
            + "Movement,Shooting,Role,LCC_Additions,LCC_Removals,MessageOut,Throw,Focus,NewWeapon).").getFirst();
        String[] returns = Format.getPrologReturns(answer);

        // The location comes back in prefix form: location+10.0-20.0+30.0 is written
        // +(-(+(location,10.0),20.0),30.0), which convertPrologLocationToLocation reads as x 10, y
        // -20, z 30.
        assertTrue(returns[1].startsWith("runto(+(-(+(location,10.0),20.0),30.0))"));
        assertTrue(returns[3].startsWith("yes"));
        assertTrue(returns[6].startsWith("attacker"));
        assertTrue(returns[7].startsWith("[]"));
        Location location = Format.convertPrologLocationToLocation(returns[1]);
        assertEquals(10.0, location.getX(), 0);
        assertEquals(-20.0, location.getY(), 0);
        assertEquals(30.0, location.getZ(), 0);

        returns = Format.getPrologReturns((String) client.askProlog("perform(r,lccbot,none,[],[[]],"
            + "Movement,Shooting,Role,LCC_Additions,LCC_Removals,MessageOut,Throw,Focus,NewWeapon).").getFirst());
        // Lists come back in dot form, so [clause(start),clause(x)] is written
        // .(clause(start),.(clause(x),[])).
        assertTrue(returns[7].startsWith(".(clause(start),.(clause(x),[]))"));
    }

    @Test
    public void aGoalWithNoSolutionGivesAnEmptyMap() throws Exception
    {
        Client client = new Client(Jasper.newProlog(null, null, "src/test/resources/perform_test.pl"));
        // A goal with no solution gives the text {} as the first entry.
        assertEquals("{}", client.askProlog("perform(x).").getFirst());
    }
}
