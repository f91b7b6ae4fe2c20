/**
 * A NavPoint that also holds the controlling team, parsed as an integer from the message's sixth
 * argument after its braces are stripped.
 */
public class DominationPoint extends NavPoint {

	private int controlling_team;	
	
public DominationPoint(String message){
 
		super(message);
		controlling_team = Integer.parseInt(Format.getArgNumber(message, 6).replace('{',' ').replace('}',' ').trim());
		
	}

	public void setControllingTeam(int team) {
	
		controlling_team = team;
		
	}

	public int getControllingTeam() {
	
		return controlling_team;
		
	}

	

}
