/**
 * A console that keeps the bots; NewBotFrame hands its fields to addBot to spawn one.
 */
public interface ControlPanel
{
    public void addBot(String name, String lcc_file, String team, String role, String host);
}
