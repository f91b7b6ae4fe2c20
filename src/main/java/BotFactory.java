import java.util.LinkedList;

public class BotFactory {

	public static Bot botSpawn(String name, String team, String port, String role, LinkedList other_bots, Client c1, LCCStrategy lcc, String weapon_spec)
	{
		return (new PrologBot(name, team, port, role, other_bots, c1, lcc, weapon_spec));

	}
	
}
