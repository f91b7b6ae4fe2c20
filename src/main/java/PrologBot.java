import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.LinkedList;

/** This bot represents a standard agent and methods for parsing Prolog reasoning engine return statements which then have behaviours mapped onto Unreal Tournament primitives. <br>
 OTHER FACTORS <br>
 Note that the performShootingBehaviour() method is distinct from all others in that it is quasi-autonomous; the Prolog agent only decides when to shoot and the actual combat is left to the specific Bot class. <br>
 Random play is distinct from normal movement and is achieved by setting the movement expression to the value random_play. <br>
 Each run, the PrologBot collects new prolog ideas and performs the corresponding behaviours. <br>
 MESSAGING <br>
 Each PrologBot has a single incoming message, which is dropped once it gets too old. Bots have the ability to send a message to a named agent or to all team-mates holding a given role.*/
public class PrologBot extends Bot {
    /**The agent's connection to the PROLOG engine.*/
    Client client;
    /**The locally cached lcc of the agent.*/
    LCCStrategy lcc;
    /**Whether the bot has been setup inside the GameBots2004 environment*/
    boolean setup = false;
    /**Incoming messages to the agent*/
    Message in_message;
    /**Used to prevent persistent messages, remove if over a certain age.*/
    int message_age;
    /**The previous Prolog query, used to reuse its response when the query is unchanged*/
    String previous_prolog_call;
    /**Response to previous_prolog_call*/
    LinkedList previous_prolog_response;
    /**Hack for going back and forth between the Prolog and Java notion of world state.*/
    String location_hack;
    /**Used in performPrologCommands(LinkedList) as a buffer to the various dealWithXXXX() methods*/
    String[] returns;

    /** The constructor takes :
    i)-name, with a bot name
    ii)-team, the team the bot joins
    iii)-host, the address of the game server
    iv)-role, the initial role
    v)-other_bots with a list of bots, some of which may be team-mates.
    vi)-client, the agent's prolog "brain"
    vii)-lcc_holder, which stores the current team-wide social conventions.
    viii)-weapon_spec, the weapon specification
    Sets up all agent state information, attempts to connect to the server's visual and game sockets, gets visual data and sends the init message.*/
    public PrologBot(String name, String team, String host, String role,
                     LinkedList other_bots, Client client, LCCStrategy lcc_holder, String weapon_spec) {
        super();
        this.weapon_spec=weapon_spec;
        message_age = 0;
        previous_prolog_call = "";
        previous_prolog_response = new LinkedList();
        // Seeding the cache with "{}" keeps getFirst() below from failing on the first cycle, and
        // it forces the first query to reach Prolog.
        previous_prolog_response.add("{}");
        location_hack = "";
        this.client = client;
        lcc = lcc_holder;
        try {
            SERVER = host;
            // The visual socket only feeds reader. The game socket carries commands out through
            // writer and replies in through serverReader.
            vizConnection = new Socket(SERVER, VIZ_PORT);
            reader = new BufferedReader(new InputStreamReader(vizConnection.getInputStream()));
            communicator = new Socket(SERVER, SERVER_PORT);
            writer = new BufferedWriter(new OutputStreamWriter(communicator.getOutputStream()));
            serverReader = new BufferedReader(new InputStreamReader(communicator.getInputStream()));
        } catch (UnknownHostException uhe) {
            uhe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
		messages=new LinkedList();
        state = new GameStateInfo(name, team, role, other_bots);
        getVizData();
        // The init message is sent only when the NFO message was found after the first read of
        // visual data.
        if (searchForNFOMessage()) {
            sendMessage("init {name " + state.getName() +
                                "}{team " + team + "}\r\n");
        }
    }

    /**Returns a copy of the agent's current role.*/
    public String getRole() {
        // A new String is returned, so callers cannot share the role reference held in state.
        return new String(state.getRole());
    }

    /**Used to allow inter agent messages on the grounds of roles in the current world state. The message is sent to every other agent on the same team that holds that role.*/
    private void sendMessageToBotInRole(String role, Message message) {
        Iterator it = state.getOtherBots().iterator();
        while (it.hasNext()) {
            PrologBot temp_bot = (PrologBot) it.next();
            if (temp_bot.getRole().equals(role)) {
                // The sender never messages itself, and only bots whose team matches this bot's
                // team get the message.
                if ((temp_bot != this) && (temp_bot.getBotState().getTeam() == state.getTeam()))
                    temp_bot.setMessage(message);
            }
        }
    }

    /**Uses findOtherBotFromName(String) in GameStateInfo to get the recipient of the message in question and encode the recipient's ingoing message.*/
    private void sendMessageToSpecificBot(String name, Message message) {
        ((PrologBot) state.findOtherBotFromName(name)).setMessage(message);
    }

    /**Sets the agent's incoming message box to the Message type in question.*/
    public void setMessage(Message message) {
        // There is one slot, so a newer message replaces an unread one, and the age restarts so it
        // gets the full lifetime.
        in_message = message;
        message_age = 0;
    }

    /**Simply forms a classic acknowledgement message packet and sends it to the in_message source.*/
    private void acknowledgeMessage() {
        ((PrologBot) in_message.getSender()).setMessage(new Message("acknowledge(attacker," + in_message.getMessage() + ")", this));
    }

    /**Builds the perform query from the role, name, incoming message, state, any reached location and the lcc, and asks the Prolog engine.
     The previous response is reused when the query is unchanged and that response was not empty. Returns null if the call fails.*/
    public LinkedList getPrologIdeas() {
        String query = "";

        try {
            // arrivedAt(...) is added only when the previous cycle's move reported success and set
            // location_hack.
            if (!location_hack.equals("")) {
                if (in_message != null) {
                    query = "perform(" + getRole() + "," + state.getName() + "," + in_message + ",[" + state + ",arrivedAt(" + location_hack + ")]," + lcc.toStringPrologList() + ",Movement,Shooting,Role,LCC_Additions,LCC_Removals,MessageOut,Throw,Focus,NewWeapon).";
                } else {
                    query = "perform(" + getRole() + "," + state.getName() + ",none,[" + state + ",arrivedAt(" + location_hack + ")]," + lcc.toStringPrologList() + ",Movement,Shooting,Role,LCC_Additions,LCC_Removals,MessageOut,Throw,Focus,NewWeapon).";
                }
            } else {
                if (in_message != null) {
                    query = "perform(" + getRole() + "," + state.getName() + "," + in_message + ",[" + state + "]," + lcc.toStringPrologList() + ",Movement,Shooting,Role,LCC_Additions,LCC_Removals,MessageOut,Throw,Focus,NewWeapon).";
                } else {
                    query = "perform(" + getRole() + "," + state.getName() + ",none,[" + state + "]," + lcc.toStringPrologList() + ",Movement,Shooting,Role,LCC_Additions,LCC_Removals,MessageOut,Throw,Focus,NewWeapon).";
                }
            }
            LinkedList ret;
            // Clearing here means an arrival is reported to Prolog in one query only.
            location_hack = "";
            // Prolog is asked again only when the query text changed or the cached answer starts
            // with "{}". Otherwise the cached list is returned without a call.
            if ((!query.equals(previous_prolog_call)) ||
                    (previous_prolog_response.getFirst().equals("{}"))) {
                previous_prolog_call = query;
                ret = client.askProlog(query);
                previous_prolog_response = ret;
            } else
                ret = previous_prolog_response;
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("i broke and my name is :" + state.getName());
            System.out.println("The query that caused that problem was :" + query);
        }
        // Callers get null when building the query or the Prolog call throws.
        return null;
    }

    /**Parses the first Prolog return and performs its behaviours. Malformed (empty) returns cause a null pointer exception, which is caught to dump out a message.*/
    public void performPrologCommands(LinkedList commands) {
        // Each deal step sets location_hack only when its move succeeds, so a target from an
        // earlier cycle is never carried forward.
        location_hack = "";
        // An empty list does nothing, and only the first return is used.
        if (commands.size() > 0) {
            returns = Format.getPrologReturns((String) commands.getFirst());
            // The order matters. A NullPointerException in any step skips all later steps,
            // including movement and shooting. Movement runs only when no strafe form was found.
            try {
                dealWithWeapons();
                dealWithLCCHacking();
                dealWithMessagePassing();
                if (!dealWithStrafing())
                    dealWithMovement();
                dealWithRoleChanging();
                dealWithShooting();
            } catch (java.lang.NullPointerException e) {
                System.out.println("the return was emptyish");
            }
        }
    }

    /**Internalises incoming return expressions from role-dependent Prolog KB needed to return new weapon preference*/
    private void dealWithWeapons() {
        // Every matching name calls getWeapon, so several requests can happen in one cycle, in the
        // order listed.
        if (returns[8].contains("best"))
            getWeapon("Best");
        if (returns[8].contains("sniper_rifle"))
            getWeapon(state.getSniperRep());
        if (returns[8].contains("rocket_launcher"))
            getWeapon(state.getRocketRep());
        if (returns[8].contains("flak_cannon"))
            getWeapon(state.getFlakRep());
        if (returns[8].contains("shock_rifle"))
            getWeapon(state.getShockRep());
        if (returns[8].contains("minigun"))
            getWeapon(state.getMinigunRep());
        if (returns[8].contains("bio_rifle"))
            getWeapon(state.getBioRep());
        if (returns[8].contains("link_gun"))
            getWeapon(state.getLinkRep());
    }

    /**General movement behaviour in UT ; parses the movement return and sends the agent off to a destination, recording it in location_hack on success.*/
    private void dealWithMovement() {
        if (returns[1].contains("look_behind"))
            turnAround();
        if (returns[1].contains("random_play"))
            randomPlayBehaviour();
        // Here any non-zero runTo result counts as arrival, while the pickup and ammo targets
        // below count only a result of exactly 1.
        if (returns[1].contains("nearest_weapon_pickup"))
            if (runTo(state.getNearestNAWeaponPickup().getId()) != 0)
                location_hack = "nearest_weapon_pickup";
        // Localised play excludes every runto target in the else branch. A named point takes
        // precedence, and "current" applies only when no point is parsed.
        if (returns[1].contains("localised_play")) {
            NavPoint temp = Format.getPointFromReturn(returns[1], state);
            if (temp != null)
                localisedRandomPlayBehaviour(temp.getLocation());
            else if (returns[1].contains("current"))
                localisedRandomPlayBehaviour(state.getLocation());
        } else {
            if (returns[1].contains("enemy_flag_point"))
                if (runTo(state.getEnemyFlagPoint().getId()) != 0)
                    location_hack = "enemy_flag_point";
            if (returns[1].contains("own_flag_point"))
                if (runTo(state.getOwnFlagPoint().getId()) != 0)
                    location_hack = "own_flag_point";
            if (returns[1].contains("domPoint(a)"))
                if (runTo(state.getDomPointA().getId()) != 0)
                    location_hack = "dom_point_a";
            if (returns[1].contains("domPoint(b)"))
                if (runTo(state.getDomPointB().getId()) != 0)
                    location_hack = "dom_point_b";
            if (returns[1].contains("rocket_launcher_pickup")) {
                // The weapon preference is set before the run, whether or not runTo succeeds.
                state.setWeaponPref("RocketLauncher");
                if (runTo(state.getRocketPickup().getId()) == 1)
                    location_hack = "rocket_launcher_pickup";
            }
            if (returns[1].contains("rocket_launcher_ammo"))
                if (runTo(state.getRocketAmmo().getId()) == 1)
                    location_hack = "rocket_launcher_ammo";
            if (returns[1].contains("flak_cannon_pickup")) {
                state.setWeaponPref("FlakCannon");
                if (runTo(state.getFlakPickup().getId()) == 1)
                    location_hack = "flak_cannon_pickup";
            }
            if (returns[1].contains("flak_cannon_ammo"))
                if (runTo(state.getFlakAmmo().getId()) == 1)
                    location_hack = "flak_cannon_ammo";
            if (returns[1].contains("shock_rifle_pickup")) {
                state.setWeaponPref("ShockRifle");
                if (runTo(state.getShockPickup().getId()) == 1)
                    location_hack = "shock_rifle_pickup";
            }
            if (returns[1].contains("shock_rifle_ammo"))
                if (runTo(state.getShockAmmo().getId()) == 1)
                    location_hack = "shock_rifle_ammo";
            if (returns[1].contains("bio_rifle_pickup")) {
                state.setWeaponPref("BioRifle");
                if (runTo(state.getBioPickup().getId()) == 1)
                    location_hack = "bio_rifle_pickup";
            }
            if (returns[1].contains("bio_rifle_ammo"))
                if (runTo(state.getBioAmmo().getId()) == 1)
                    location_hack = "bio_rifle_ammo";
            if (returns[1].contains("link_gun_pickup")) {
                state.setWeaponPref("LinkGun");
                if (runTo(state.getLinkPickup().getId()) == 1)
                    location_hack = "link_gun_pickup";
            }
            if (returns[1].contains("link_gun_ammo"))
                if (runTo(state.getLinkAmmo().getId()) == 1)
                    location_hack = "link_gun_ammo";
            if (returns[1].contains("sniper_rifle_pickup")) {
                state.setWeaponPref("SniperRifle");
                if (runTo(state.getSniperPickup().getId()) == 1)
                    location_hack = "sniper_rifle_pickup";
            }
            if (returns[1].contains("sniper_rifle_ammo"))
                if (runTo(state.getSniperAmmo().getId()) == 1)
                    location_hack = "sniper_rifle_ammo";
            if (returns[1].contains("minigun_pickup")) {
                state.setWeaponPref("Minigun");
                if (runTo(state.getMinigunPickup().getId()) == 1)
                    location_hack = "minigun_pickup";
            }
            if (returns[1].contains("minigun_ammo"))
                if (runTo(state.getMinigunAmmo().getId()) == 1)
                    location_hack = "minigun_ammo";
            if (returns[1].contains("otherBot")) {
                // the bot name runs up to the first closing bracket
                String temp_name = "";
                // Example: "runto(otherBot(bob))" leaves "bob))", and the loop keeps "bob".
                String bits = returns[1].replace("runto(otherBot(", "");
                for (int j = 0; j < bits.length(); j++) {
                    if (bits.charAt(j) != ')')
                        temp_name = temp_name + bits.charAt(j);
                    else
                        break;
                }
                if (runToOtherBot(state.findOtherBotFromName(temp_name).getBotState().getLocation()) == 1)
                    location_hack = temp_name;
            }
            // Example: "runto(-(+(+(location,10),20),30))" becomes Location(10, 20, -30). The
            // outermost sign belongs to z and the innermost to x, and only a leading '-' at each
            // stage makes a component negative.
            if (returns[1].contains("location")) {
                String temper = returns[1].replace("runto(", "");
                double x_sign;
                double y_sign;
                double z_sign;
                if (temper.charAt(0) == '-')
                    z_sign = -1;
                else
                    z_sign = 1;
                // Drops the sign character, its opening bracket and one trailing bracket, for
                // example "-(+(+(location,10),20),30))" becomes "+(+(location,10),20),30)".
                String temper_stage2 = temper.substring(2, temper.length() - 1);
                if (temper_stage2.charAt(0) == '-')
                    y_sign = -1;
                else
                    y_sign = 1;
                String temper_stage3 = temper_stage2.substring(2, temper_stage2.length() - 1);
                String temper_stage4;
                if (temper_stage3.charAt(0) == '-') {
                    x_sign = -1;
                    temper_stage4 = temper_stage3.replace("-(location,", "");
                } else {
                    x_sign = 1;
                    temper_stage4 = temper_stage3.replace("+(location,", "");
                }
                // After the prefix is removed, the text looks like "10),20),30". Brackets are
                // stripped from each part before parsing.
                String[] tempers = temper_stage4.split(",");
                double x_temp2 = x_sign * Double.parseDouble(tempers[0].replace(")", "").trim());
                double y_temp2 = y_sign * Double.parseDouble(tempers[1].replace(")", "").trim());
                double z_temp2 = z_sign * Double.parseDouble(tempers[2].replace(")", "").trim());
                Location dest = new Location(x_temp2, y_temp2, z_temp2);
                if (runTo(dest) == 1)
                    location_hack = dest.toStringProlog();
            }
        }
    }

    /**Performs the shooting behaviour when the shooting return says yes.*/
    private void dealWithShooting() {
        if (returns[3].contains("yes"))
            performShootingBehaviour();
    }

    /**Ultra Strafe
     Parses any of possible return forms of this query and strafes accordingly; returns whether a strafe form was found.*/
    private boolean dealWithStrafing() {
        boolean found = false;
        // Both the movement return and returns[5] are tried as named points. A null result means
        // no named point matched.
        NavPoint move_dest = Format.getPointFromReturn(returns[1], state);
        NavPoint focus_dest = Format.getPointFromReturn(returns[5], state);

        // A named move point needs either a named focus point or "location" in the movement return
        // to count as a strafe.
        if (move_dest != null)
            if (focus_dest != null) {
                found = true;
                if (strafeTo(move_dest.getId(), focus_dest) == 1) {
                    location_hack = "strafe_attempt_target";
                }
            } else if (returns[1].contains("location")) {
                found = true;
                if (strafeTo(move_dest.getId(), Format.convertPrologLocationToLocation(returns[1])) == 1) {
                    location_hack = "strafe_attempt_target";
                }
            }
        // When the move point is not named, a location move counts only if a named focus point
        // also exists.
        if (found != true) {
            if (returns[1].contains("location"))
                if (focus_dest != null) {
                    found = true;
                    if (strafeTo(Format.convertPrologLocationToLocation(returns[1]), focus_dest) == 1) {
                        location_hack = "strafe_attempt_target";
                    }
                    if (returns[5].contains("location")) {
                        found = true;
                        if (strafeTo(Format.convertPrologLocationToLocation(returns[1]), Format.convertPrologLocationToLocation(returns[5])) == 1) {
                            location_hack = "strafe_attempt_target";
                        }
                    }
                }
        }
        // true stops dealWithMovement from running this cycle.
        return found;
    }

    /**Changes roles per the prolog agent's return*/
    private void dealWithRoleChanging() {
        // The new role is the text before the first comma, or the whole return if it has no comma.
        String[] ments = returns[6].split(",");
        state.setRole(ments[0]);
    }

    /**Parses the return message for any messages to be sent from agent to agent, using parseTaggedMessage() for the message content. An acknowledge entry makes acknowledgeMessage() answer the incoming message.*/
    private void dealWithMessagePassing() {
        // Prolog list cells '.'(H,T) become "dot(" so that splitting on "dot" yields one entry per
        // element.
        String message_list = returns[2].replace(".(", "dot(");
        String[] messages_temp = message_list.split("dot");
        for (int j = 0; j < messages_temp.length; j++) {
            String recipient;
            String tagged_message;
            // Each entry containing "acknowledge" sends one acknowledgement to the sender of the
            // current incoming message.
            if (messages_temp[j].contains("acknowledge"))
                acknowledgeMessage();
            if (messages_temp[j].contains("send_message_to_bot")) {
                String[] message_parts = messages_temp[j].split(",");
                // Example: "(send_message_to_bot(bob, tag(...))" gives the recipient "bob".
                recipient = message_parts[0].replace("(send_message_to_bot(", "").trim();
                tagged_message = parseTaggedMessage(messages_temp[j]);
                sendMessageToSpecificBot(recipient, new Message(tagged_message, this));
            }
            if (messages_temp[j].contains("send_message_to_role")) {
                String[] message_parts = messages_temp[j].split(",");
                recipient = message_parts[0].replace("(send_message_to_role(", "").trim();
                tagged_message = parseTaggedMessage(messages_temp[j]);
                sendMessageToBotInRole(recipient, new Message(tagged_message, this));
            }
        }
    }

    /**Divides the additions list by its list delimiters and adds each clause with the clause that follows it to the lcc, then removes from the lcc every clause named in the removals list.*/
    private void dealWithLCCHacking() {
        String additions_list = returns[7].replace(".(", "dot(");
        String[] additions = additions_list.split("dot");
        // Index 0 is the text before the first list cell. From index 1, entry j is paired with
        // entry j+1 in each addClause call.
        for (int j = 1; j < additions.length; j = j + 2) {
            if (additions[j].contains("clause")) {
                lcc.addClause(parseClause(additions[j]), new LCCClause(parseClause(additions[j + 1])));
            }
        }
        // returns[4] holds the removals list.
        String removals_list = returns[4].replace(".(", "dot(");
        String[] removals = removals_list.split("dot");
        for (int j = 1; j < removals.length; j++) {
            String[] inner_temp = removals[j].split(",");
            // Example: "(foo, bar)" yields the clause name "foo".
            lcc.removeClause(inner_temp[0].replace("(", "").trim());
        }
    }

    /**Parse tagged message and return in the same format, used to separate the one message parameter for messages in messages_temp.*/
    public String parseTaggedMessage(String raw_message_data) {
        String ret = "";
        // At least one "tag" must be present, otherwise index 1 does not exist. Only the text
        // between the first and second "tag" is scanned.
        String[] open_message_parts = raw_message_data.split("tag");
        int bracket_counter = 0;
        boolean started = false;
        // Characters are copied until the brackets opened after the first '(' balance again.
        for (int k = 0; ((k < open_message_parts[1].length()) && ((bracket_counter != 0) || (started != true))); k++) {
            // Example: "x, tag(a(b)), y" gives "tag(a(b))".
            if (open_message_parts[1].charAt(k) == '(') {
                bracket_counter++;
                started = true;
            }
            if (open_message_parts[1].charAt(k) == ')') {
                bracket_counter--;
            }
            ret = ret + (open_message_parts[1].charAt(k));
        }
        return ("tag" + ret).trim();
    }

    /**Used to retrieve the bracketed content of a single clause, without its outer brackets.*/
    public String parseClause(String raw_clause_data) {
        String[] open_message_parts = raw_clause_data.split("clause");
        String ret = "";
        int bracket_counter = 0;
        boolean started = false;
        for (int k = 0; ((k < open_message_parts[1].length()) && ((bracket_counter != 0) || (started != true))); k++) {
            if (open_message_parts[1].charAt(k) == '(') {
                bracket_counter++;
                started = true;
            }
            if (open_message_parts[1].charAt(k) == ')') {
                bracket_counter--;
            }
            ret = ret + (open_message_parts[1].charAt(k));
        }
        // Example: "clause(a(b),c)" gives "a(b),c". The outer brackets kept by the loop are
        // removed here.
        return ret.substring(1, ret.length() - 1);
    }

    /**Simple time-out function, effectively checks the message_age and if it is above a preset limit, removes the message (by setting to null) so it can no longer be processed.*/
    private void cleanMessages() {
        // A message set with age 0 survives 25 calls and is dropped on the 26th. The age only
        // restarts when a message is dropped or set.
        message_age++;
        if (message_age > 25) {
            if (in_message != null) {
                message_age = 0;
                in_message = null;
            }
        }
    }

    /**Takes an initial state update and records the starting location.*/
    @Override
    public void integrateBot() {
        stateUpdate();
        // Seeds previous_location with the first known position.
        previous_location.set(state.getLocation());
    }

    /**Runs the bot's decision cycle: update state, age messages, then ask Prolog and perform its commands.*/
    @Override
    public void runBot() {
        integrateBot();
        // The loop ends once endGame has set dead. An exception is printed and the next cycle
        // starts with a fresh state update.
        while (!dead)
            try {
                stateUpdate();
                cleanMessages();
                // A null from getPrologIdeas makes this call throw, and the catch below absorbs
                // it.
                performPrologCommands(getPrologIdeas());
                yield();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
