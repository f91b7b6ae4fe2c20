/*
 * Builds every bot as a PrologBot, passing all arguments through unchanged.
 */
import java.util.LinkedList;

public class BotFactory {

	public static Bot botSpawn(String name, String team, String host, String role, LinkedList other_bots, Client client, LCCStrategy lcc, String weapon_spec)
	{
		return new PrologBot(name, team, host, role, other_bots, client, lcc, weapon_spec);

	}
	
}
