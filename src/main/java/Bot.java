/*
 * Abstract thread base for a game bot that exchanges line-based text commands with a server:
 * commands go out through writer, and replies come back through serverReader in batches that end
 * at an "END {" line. stateUpdate reads one batch into messages, picks lines out by type substring
 * and feeds each type into the shared GameStateInfo held in state. The movement methods (runTo,
 * strafeTo, runToOtherBot) each perform one step per call and return 1 on arrival; they steer by
 * requesting paths and issuing RunTo or STRAFE commands for the next path node. getVizData reads
 * the map's points once from the separate reader.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.net.Socket;
import java.util.Iterator;
import java.util.LinkedList;

public abstract class Bot extends Thread
{

	/**
	 * Counts stateUpdate calls since the last PTH batch arrived; once it passes 20, every call
	 * re-requests the path until a PTH batch resets it to 0.
	 */
	protected int the_ticker = 0;

	/**
	 * A null value or one containing "best" selects the best weapon; a value containing "last"
	 * switches to the weapon named in an ammo pickup; any other value changes nothing on pickup.
	 */
	protected String weapon_spec;

	/**
	 * Z velocity saved at the end of each movement step, so the next step can detect a vertical
	 * velocity change of 20 or more.
	 */
	protected double previous_velocity = 0.0;

	protected boolean suppress_velocity_hack = false;

	protected NavPoint suppression_point = new NavPoint();

	/**
	 * rotate multiplies radians by this value and truncates the product to an int amount.
	 */
	protected static double SINGLE_RADIAN = 10430.219195527361;

	/**
	 * Set by endGame once the server connection has been closed.
	 */
	boolean dead = false;

	protected static String SERVER = "";

	protected static int VIZ_PORT = 3001;

	protected static int SERVER_PORT = 3000;

	protected Socket vizConnection;

	protected Socket communicator;

	protected BufferedWriter writer;

	protected BufferedReader reader, serverReader;

	/**
	 * Lines of the most recent batch only; getAllMessages replaces them and searchForMessageType
	 * scans them.
	 */
	protected LinkedList messages;

	protected GameStateInfo state;

	protected Location previous_location = new Location();

	protected NavPoint random_play_target;

	protected Location localised_random_target;

	protected Location localised_centre = new Location();

	protected int current_dest = 0, node_count = 0;

	/**
	 * run calls this, so starting the thread starts the bot's own loop.
	 */
	abstract public void runBot();

	/**
	 * Extends thread's method. We call the abstract run bot.
	 */

	public void run()
	{
		runBot();
	}

	/**
	 * Update the bot's state.
	 */

	public void stateUpdate()
	{
		// If no path has arrived for a while, ask for the path again
		the_ticker++;

		// The 21st call without a path is the first to re-ask. The weapon is re-chosen here as
		// well when the spec is null or contains "best".
		if (the_ticker > 20)
		{

			if (weapon_spec == null || weapon_spec.contains("best"))
			{
				System.out.println("decided to get the best weapon");
				getWeapon("Best");
			}

			// Only the request is sent here; the reply arrives in a later batch as PTH lines.
			requestPath(state.getDestinationLocation().toString());
		}

		// ask server for messages
		getAllMessages();
		// reset state
		state.reset();
		// check for health changes
		LinkedList damage = searchForMessageType("DAM");
		// Only the first DAM line of a batch is applied; any later ones in the same batch are
		// ignored. Because matching is by substring, any line containing "DAM" counts.
		if (damage.size() > 0)
		{
			state.damage((String) damage.getFirst());
		}
		// check for hears noise changes

		LinkedList noises = searchForMessageType("HRN");
		// As with damage, only the first HRN line is applied.
		if (noises.size() > 0)
		{
			state.setHeardNoise((String) noises.getFirst());
		}

		// check for see changes

		LinkedList see = searchForMessageType("PLR");
		Iterator it;
		String temp;
		// Every PLR line is applied, in the order it was received.
		if (see.size() != 0)
		{

			it = see.iterator();
			while (it.hasNext())
			{

				state.sawAPlayer((String) it.next());
			}
		}

		// check for ammo pickup
		LinkedList ain = searchForMessageType("AIN");
		// For example, a spec of "last" passes the pickup message's second argument to getWeapon;
		// a null spec or "best" sends Best; a spec such as "rocket" only records the pickup. Only
		// the first AIN line is used.
		if (ain.size() != 0)
		{
			temp = (String) ain.getFirst();

			if (weapon_spec != null && !weapon_spec.contains("best"))
			{
				if (weapon_spec.contains("last"))
				{
					getWeapon(Format.getArgNumber(temp, 2));

				}

			}
			else
				getWeapon("Best");
			state.pickedUpInventoryItem(temp);
		}
		// check for death

		if (searchForMessageType("DIE").size() != 0)
		{
			// Clearing the target makes randomPlayBehaviour choose a fresh one on its next call.
			state.death();
			random_play_target = null;
		}

		// check for self message

		LinkedList self = searchForMessageType("SLF");
		// Only the first SLF line sets the bot's own state.
		if (self.size() != 0)

			state.setBotState((String) self.getFirst());

		// check for pathnode message

		LinkedList path = searchForMessageType("PTH");
		// new path
		if (path.size() != 0)
		{
			// A fresh path restarts the count, and every PTH line is passed to setPath in the
			// order received.
			the_ticker = 0;
			it = path.iterator();

			while (it.hasNext())
			{
				state.setPath((String) it.next());
			}

		}

		// Updating flag info
		LinkedList flg = searchForMessageType("FLG");
		if (flg.size() != 0)
		{
			it = flg.iterator();

			while (it.hasNext())
			{
				state.updateVisibleFlagData((String) it.next());
			}

		}

		// Check for walkover

		LinkedList wal = searchForMessageType("WAL");
		// When a WAL line arrives and the next path node is not a lift, the bot jumps and then
		// double-jumps 500 ms later, blocking this thread for that time. Any exception, including
		// one from a missing next node, is swallowed, so nothing is sent.
		try
		{
			if (wal.size() != 0)
			{
				if (!state.getNextPathNode().getId().contains("Lift"))
				{
					try
					{
						sendMessage("JUMP \r\n");
						Thread.sleep(500);
						sendMessage("DOUBLEJUMP \r\n");
					}
					catch (Exception e)
					{

					}
				}
			}
		}
		catch (Exception e)
		{

		}

		// Game status updates (flags and domination points)

		LinkedList game = searchForMessageType("GAM");
		if (game.size() != 0)
		{
			// Each GAM line feeds all three updates: enemy flag holder, own flag, and domination
			// points.
			it = game.iterator();
			while (it.hasNext())
			{
				temp = (String) it.next();
				state.updateEnemyHasFlag(temp);
				state.updateGotFlag(temp);
				state.updateDomPoints(temp);
			}
		}

	}

	public String getBotName()
	{
		return state.getName();
	}

	/**
	 * Instructs the bot to start shooting.
	 * 
	 */
	public void startShooting()
	{
		sendMessage("SHOOT {Target " + state.getVisiblePlayer().getId() + "}\r\n");
	}

	/**
	 * Instructs the bot to stop shooting.
	 * 
	 */
	public void stopShooting()
	{
		sendMessage("STOPSHOOT\r\n");
	}

	/**
	 * Shoots while a player is visible. STOPSHOOT is sent only once, on the step where sight is
	 * lost, because the shooting flag is cleared at that point.
	 */
	public void performShootingBehaviour()
	{
		if (state.getCanSee())
		{
			state.setShooting(true);
			startShooting();
		}
		else if (state.getShooting())
		{
			state.setShooting(false);
			stopShooting();
		}
	}

	/**
	 * Called once to retrieve all the nav points from the server. ("requests"
	 * vizdata)
	 * 
	 */
	public void getVizData()
	{
		try
		{
			String message;
			// Reads from reader rather than serverReader until end of stream or a line containing
			// "END". The tests run in order, so a line containing both "NAV" and "INV" is taken as
			// a plain nav point. Lines matching no test are skipped.
			while ((message = reader.readLine()) != null && message.indexOf("END") == -1)
			{
				if (message.indexOf("NAV") != -1)
				{
					state.addNavPoint(new NavPoint(message));
					continue;
				}
				else if (message.indexOf("FLG") != -1)
				{
					state.updateFlagData(message);
					// The game type comes from the point kinds seen; if both FLG and DOM lines
					// appear, the last one read decides it.
					state.setGameType("capture_the_flag");
					continue;
				}
				else if (message.indexOf("INV") != -1)
				{
					// Inventory points are also stored as nav points, so they can be used as path
					// destinations.
					state.addNavPoint(new NavPoint(message));
					state.addInventoryPoint(message);
					continue;
				}
				else if (message.indexOf("DOM") != -1 && message.indexOf("DOM") == 0)
				{

					state.addDomPoint(message);
					state.setGameType("domination");
					continue;
				}

			}
			vizConnection.close();
		}
		catch (IOException ioe)
		{

		}
	}

	/**
	 * Tidies up, closes all connections and streams.
	 * 
	 */
	public void endGame()
	{
		// The streams are closed in order; an IOException from one skips the later closes and is
		// only printed.
		dead = true;
		try
		{
			writer.close();
			serverReader.close();
			communicator.close();
		}
		catch (IOException ioe)
		{
			System.out.println("IOException while trying to close socket/IOstreams. " + ioe.getMessage());
		}
	}

	/**
	 * Returns the GameStateInfo.
	 * 
	 */
	public GameStateInfo getBotState()
	{
		return state;
	}

	/**
	 * By the time this is called, bot should have chosen its movement
	 * parameters (if any). This function extracts them and moves the bot.
	 * 
	 */
	public abstract void integrateBot();

	/**
	 * Sends rotate instruction to character.
	 * 
	 */
	public void rotate(double radians)
	{
		// The cast truncates toward zero; for example, 0.5 radians becomes (int) 5215.1096, which
		// is 5215.
		int input = (int) (SINGLE_RADIAN * radians);
		sendMessage("ROTATE {Amount " + input + "}\r\n");
	}

	/**
	 * Sends the signal to turnaround
	 * 
	 */
	public void turnAround()
	{
		rotate(Math.PI);
	}

	/**
	 * Makes the bot turn to location.
	 * 
	 */
	public void turnTo(Location target)
	{
		sendMessage("TURNTO {Location " + target.toString() + "}\r\n");
	}

	/**
	 * Writes message to server.
	 * 
	 */
	public void sendMessage(String message)
	{
		try
		{
			// Each command is flushed at once. On an IOException the command is dropped and only a
			// message is printed.
			writer.write(message);
			writer.flush();

		}
		catch (IOException ioe)
		{
			System.out.println("IOException occurred in sendMessage()");
		}
	}

	/**
	 * Changes to the given weapon, or the best one for "Best".
	 * 
	 */
	public void getWeapon(String weapon_id)
	{
		// The match is exact and case-sensitive; both branches produce the same "CHANGEWEAPON {Id
		// ...}" form.
		if (weapon_id.equals("Best"))
		{
			sendMessage("CHANGEWEAPON {Id Best}\r\n");
		}
		else
		{
			sendMessage("CHANGEWEAPON {Id " + weapon_id + "}\r\n");
		}
	}

	/**
	 * Adds messages from last update in to a linked list (string)
	 * 
	 */

	public void getAllMessages()
	{
		// Replaces the previous batch. Lines are read up to a line containing "END {", and that
		// line is not stored. The end of the stream ends the bot.
		messages.clear();
		try
		{
			String msg = serverReader.readLine();

			while (msg != null && msg.indexOf("END {") == -1)
			{
				messages.add(msg);
				msg = serverReader.readLine();

			}
			if (msg == null)
				endGame();

		}
		catch (IOException ioe)
		{
			System.out.println("IOException occurred in getAllMessages - " + ioe.getMessage());
		}
	}

	/**
	 * Looks for and sets map name.
	 * 
	 */
	public boolean searchForNFOMessage()
	{
		try
		{
			String message;
			// Reads exactly one line. It returns false only at end of stream or on an IOException,
			// so true does not mean a map name was found.
			if ((message = serverReader.readLine()) == null)
				return false;
			if (message.indexOf("NFO") != -1)
			{
				state.setMapName(message);
			}
		}
		catch (IOException ioe)
		{
			System.out.println("IOException while trying to read NFO message in searchForNFO." + ioe.getMessage());
			ioe.printStackTrace();
			return false;
		}
		return true;

	}

	/**
	 * creates a list of messages of the specified type
	 * 
	 */
	public LinkedList searchForMessageType(String type)
	{
		LinkedList stuff = new LinkedList();

		// Matches the type anywhere in the line, not only as a prefix. The result is a new list in
		// batch order, empty when nothing matches.
		for (int i = 0; i < messages.size(); i++)
		{
			if (((String) messages.get(i)).indexOf(type) != -1)
			{
				stuff.add(messages.get(i));
			}

		}

		return stuff;
	}

	/**
	 * Sends the request and then runs a full stateUpdate, which blocks until the next batch. That
	 * update has already passed any PTH lines to state. The returned list is empty if the reply
	 * was not in that batch.
	 */
	public LinkedList getPath(String destination_location)
	{
		requestPath(destination_location);
		stateUpdate();

		return searchForMessageType("PTH");
	}

	public void requestPath(String destination_location)
	{
		sendMessage("GETPATH " + destination_location + " {id path}\r\n");

	}

	/**
	 * Sends RunTo for the node. For a node whose id contains both "Lift" and "Center", the thread
	 * waits 2 s. When jump is set and the node is higher than the bot and not a lift (e.g. node z
	 * 300, bot z 250), it jumps after 400 ms and double-jumps 500 ms later. Interruptions are
	 * swallowed.
	 */
	public void runToIntermediateNode(NavPoint node, boolean jump)
	{
		sendMessage("RunTo " + node.getLocation() + "\r\n");

		if (node.getId().contains("Lift") && node.getId().contains("Center"))
		{

			try
			{
				Thread.sleep(2000);
			}
			catch (Exception e)
			{}
		}

		if (jump)
		{
			if (node.getLocation().getZ() - state.getLocation().getZ() > 0 && !node.getId().contains("Lift"))
				try
				{
					Thread.sleep(400);
					sendMessage("JUMP \r\n");
					Thread.sleep(500);
					sendMessage("DOUBLEJUMP \r\n");
				}
				catch (Exception e)
				{}
		}
	}

	/**
	 * This allows us to involve a target in a run to that will adjust as the
	 * NavPoint adjusts
	 * 
	 * @param node
	 * @param jump
	 * @param target
	 */
	public void runToIntermediateNode(NavPoint node, boolean jump, Location target)
	{

		// The bot faces the nav node nearest to the target location while moving to the path node;
		// the lift and jump handling is the same as in the RunTo variant.
		sendMessage("STRAFE " + node.getLocation() + " {Target " + state.calculateNearestNodeTo(target).getId() + "}\r\n");

		if (node.getId().contains("Lift") && node.getId().contains("Center"))
		{

			try
			{
				Thread.sleep(2000);
			}
			catch (Exception e)
			{}
		}

		if (jump)
		{
			if (node.getLocation().getZ() - state.getLocation().getZ() > 0 && !node.getId().contains("Lift"))
				try
				{
					Thread.sleep(400);
					sendMessage("JUMP \r\n");
					Thread.sleep(500);
					sendMessage("DOUBLEJUMP \r\n");
				}
				catch (Exception e)
				{}
		}
	}

	public void runToIntermediateNode(NavPoint node, boolean jump, NavPoint target)
	{

		// The target nav point's id is used directly, with no nearest-node lookup.
		sendMessage("STRAFE " + node.getLocation() + " {Target " + target.getId() + "}\r\n");

		if (node.getId().contains("Lift") && node.getId().contains("Center"))
		{

			try
			{
				Thread.sleep(2000);
			}
			catch (Exception e)
			{}
		}

		if (jump)
		{
			if (node.getLocation().getZ() - state.getLocation().getZ() > 0 && !node.getId().contains("Lift"))
				try
				{
					Thread.sleep(400);
					sendMessage("JUMP \r\n");
					Thread.sleep(500);
					sendMessage("DOUBLEJUMP \r\n");
				}
				catch (Exception e)
				{}
		}
	}

	/**
	 * this is used normally we would call this until it returned 1
	 * 
	 */
	public int runTo(Location destination)
	{
		// Performs one movement step. It returns 0 when the bot can't move, 1 once within the
		// vicinity of the destination, and 0 otherwise. The bot counts as walking only when its Z
		// velocity is within (-10, 10) and differs from the previous step's value by less than 20.
		// For example, previous -25 and now 0 gives a difference of -25, so only the path is
		// re-requested; a current value of -18 sends STOP.
		boolean jump = false;

		if (!state.getCanMove())
			return 0;

		try
		{
			if (state.getLocation().vicinityTest(destination))
				return 1; // finished
			if (state.getZVelocity() < 10 && state.getZVelocity() > -10)
				// bot is not jumping
				if (((previous_velocity - state.getZVelocity()) > -20) && ((previous_velocity - state.getZVelocity()) < 20))
					if (!destination.equals(state.getDestinationLocation()))
					{
						// The destination is recorded only when a PTH reply came back in the same
						// batch; otherwise the next call asks again.
						LinkedList temp = getPath(destination.toString());
						if (!temp.isEmpty())
						{
							state.setDestinationLocation(destination);
							if (state.getNextPathNode() != null)
								runToIntermediateNode(state.getNextPathNode(), jump);
						}
					}
					else
					{
						// On reaching the current node, jump is set only when that node's id
						// contains "Jump". gotToAPoint then moves to the next node, and the bot
						// runs to it.
						if (state.getLocation().vicinityTest(state.getNextPathNode(), state.getNextPathNode().getLocation()))
						{
							if (state.getNextPathNode().getId().contains("Jump"))
								jump = true;
							state.gotToAPoint();
							runToIntermediateNode(state.getNextPathNode(), jump);
						}
						else
						{
							runToIntermediateNode(state.getNextPathNode(), jump);
						}
					}
				else
				{
					requestPath(destination.toString());
				}
			else
			// bot is jumping
			{
				sendMessage("STOP \r\n");
			}
			// The early returns and the exception path skip this line, so previous_velocity keeps
			// its older value.
			previous_velocity = state.getZVelocity();
			return 0; // not finished
		}
		catch (Exception e)
		{

			// Any exception in the step, such as a missing next path node, falls back to a
			// straight-line RunTo.
			runDirectlyTo(destination);

			return 0;

		}
	}

	/**
	 * Same stepping as the Location version, but the destination is a nav point id. It is resolved
	 * with getNavPointFromID on each use and compared with the stored destination id instead of a
	 * location.
	 */
	public int runTo(String destination)
	{
		boolean jump = false;

		if (!state.getCanMove())
			return 0;

		try
		{
			if (state.getLocation().vicinityTest(state.getNavPointFromID(destination).getLocation()))
				return 1; // finished
			if (state.getZVelocity() < 10 && state.getZVelocity() > -10)
				// bot is not jumping
				if (((previous_velocity - state.getZVelocity()) > -20) && ((previous_velocity - state.getZVelocity()) < 20))
					if (!destination.equals(state.getDestination()))
					{
						LinkedList temp = getPath(state.getNavPointFromID(destination).getLocation().toString());
						if (!temp.isEmpty())
						{
							state.setDestination(destination);
							if (state.getNextPathNode() != null)
								runToIntermediateNode(state.getNextPathNode(), jump);
						}
					}
					else
					{
						if (state.getLocation().vicinityTest(state.getNextPathNode(), state.getNextPathNode().getLocation()))
						{
							if (state.getNextPathNode().getId().contains("Jump"))
								jump = true;
							state.gotToAPoint();
							runToIntermediateNode(state.getNextPathNode(), jump);
						}
						else
							runToIntermediateNode(state.getNextPathNode(), jump);
					}
				else
				{
					requestPath(state.getNavPointFromID(destination).getLocation().toString());
				}
			else
			// bot is jumping
			{
				sendMessage("STOP \r\n");

			}
			previous_velocity = state.getZVelocity();
			return 0; // not finished
		}
		catch (Exception e)
		{

			runDirectlyTo(state.getNavPointFromID(destination).getLocation());

			return 0;

		}
	}

	/**
	 * This allows us to strafeTo with a pathfinding search
	 * 
	 */
	public int strafeTo(String destination, Location target)
	{
		// Same stepping as runTo(String), but each move is a STRAFE facing the nav node nearest to
		// target.
		boolean jump = false;

		if (!state.getCanMove())
			return 0;

		try
		{
			if (state.getLocation().vicinityTest(state.getNavPointFromID(destination).getLocation()))
				return 1; // finished
			if (state.getZVelocity() < 10 && state.getZVelocity() > -10)
				// bot is not jumping
				if (((previous_velocity - state.getZVelocity()) > -20) && ((previous_velocity - state.getZVelocity()) < 20))
					if (!destination.equals(state.getDestination()))
					{
						LinkedList temp = getPath(state.getNavPointFromID(destination).getLocation().toString());
						if (!temp.isEmpty())
						{
							state.setDestination(destination);
							if (state.getNextPathNode() != null)
								runToIntermediateNode(state.getNextPathNode(), jump, target);
						}
					}
					else
					{
						if (state.getLocation().vicinityTest(state.getNextPathNode(), state.getNextPathNode().getLocation()))
						{
							if (state.getNextPathNode().getId().contains("Jump"))
								jump = true;
							state.gotToAPoint();
							runToIntermediateNode(state.getNextPathNode(), jump, target);
						}
						else
							runToIntermediateNode(state.getNextPathNode(), jump, target);
					}
				else
				{
					requestPath(state.getNavPointFromID(destination).getLocation().toString());
				}
			else
			// bot is jumping
			{
				sendMessage("STOP \r\n");
			}

			previous_velocity = state.getZVelocity();
			return 0; // not finished
		}
		catch (Exception e)
		{

			runDirectlyTo(state.getNavPointFromID(destination).getLocation());

			return 0;

		}
	}

	/**
	 * This allows us to strafeTo with a pathfinding search
	 * 
	 */
	public int strafeTo(Location destination, Location target)
	{
		// Same stepping as runTo(Location), but each move is a STRAFE facing the node nearest to
		// target.
		boolean jump = false;

		if (!state.getCanMove())
			return 0;

		try
		{
			if (state.getLocation().vicinityTest(destination))
				return 1; // finished
			if (state.getZVelocity() < 10 && state.getZVelocity() > -10)
				// bot is not jumping
				if (((previous_velocity - state.getZVelocity()) > -20) && ((previous_velocity - state.getZVelocity()) < 20))
					if (!destination.equals(state.getDestinationLocation()))
					{
						LinkedList temp = getPath(destination.toString());
						if (!temp.isEmpty())
						{
							state.setDestinationLocation(destination);
							if (state.getNextPathNode() != null)
								runToIntermediateNode(state.getNextPathNode(), jump, target);
						}
					}
					else
					{
						if (state.getLocation().vicinityTest(state.getNextPathNode(), state.getNextPathNode().getLocation()))
						{
							if (state.getNextPathNode().getId().contains("Jump"))
								jump = true;
							state.gotToAPoint();
							runToIntermediateNode(state.getNextPathNode(), jump, target);
						}
						else
							runToIntermediateNode(state.getNextPathNode(), jump, target);
					}
				else
				{
					requestPath(destination.toString());
				}
			else
			// bot is jumping
			{
				sendMessage("STOP \r\n");
			}

			previous_velocity = state.getZVelocity();
			return 0; // not finished
		}
		catch (Exception e)
		{
			runDirectlyTo(destination);

			return 0;

		}
	}

	/**
	 * This allows us to strafeTo with a pathfinding search
	 * 
	 */
	public int strafeTo(Location destination, NavPoint target)
	{
		// Same as the Location-target version, except the given nav point is faced directly.
		boolean jump = false;

		if (!state.getCanMove())
			return 0;

		try
		{
			if (state.getLocation().vicinityTest(destination))
				return 1; // finished
			if (state.getZVelocity() < 10 && state.getZVelocity() > -10)
				// bot is not jumping
				if (((previous_velocity - state.getZVelocity()) > -20) && ((previous_velocity - state.getZVelocity()) < 20))
					if (!destination.equals(state.getDestinationLocation()))
					{
						LinkedList temp = getPath(destination.toString());
						if (!temp.isEmpty())
						{
							state.setDestinationLocation(destination);
							if (state.getNextPathNode() != null)
								runToIntermediateNode(state.getNextPathNode(), jump, target);
						}
					}
					else
					{
						if (state.getLocation().vicinityTest(state.getNextPathNode(), state.getNextPathNode().getLocation()))
						{
							if (state.getNextPathNode().getId().contains("Jump"))
								jump = true;
							state.gotToAPoint();
							runToIntermediateNode(state.getNextPathNode(), jump, target);
						}
						else
						{
							runToIntermediateNode(state.getNextPathNode(), jump, target);
						}
					}
				else
				{
					requestPath(destination.toString());
				}
			else
			// bot is jumping
			{
				sendMessage("STOP \r\n");
			}

			previous_velocity = state.getZVelocity();
			return 0; // not finished
		}
		catch (Exception e)
		{

			runDirectlyTo(destination);

			return 0;

		}
	}

	/**
	 * This allows us to strafeTo with a pathfinding search
	 * 
	 */
	public int strafeTo(String destination, NavPoint target)
	{
		// Id-based destination with a nav point to face; otherwise the steps match runTo(String).
		boolean jump = false;

		if (!state.getCanMove())
			return 0;

		try
		{
			if (state.getLocation().vicinityTest(state.getNavPointFromID(destination).getLocation()))
				return 1; // finished
			if (state.getZVelocity() < 10 && state.getZVelocity() > -10)
				// bot is not jumping
				if (((previous_velocity - state.getZVelocity()) > -20) && ((previous_velocity - state.getZVelocity()) < 20))
					if (!destination.equals(state.getDestination()))
					{
						LinkedList temp = getPath(state.getNavPointFromID(destination).getLocation().toString());
						if (!temp.isEmpty())
						{
							state.setDestination(destination);
							if (state.getNextPathNode() != null)
								runToIntermediateNode(state.getNextPathNode(), jump, target);
						}
					}
					else
					{
						if (state.getLocation().vicinityTest(state.getNextPathNode(), state.getNextPathNode().getLocation()))
						{
							if (state.getNextPathNode().getId().contains("Jump"))
								jump = true;
							state.gotToAPoint();
							runToIntermediateNode(state.getNextPathNode(), jump, target);
						}
						else
							runToIntermediateNode(state.getNextPathNode(), jump, target);
					}
				else
				{
					requestPath(state.getNavPointFromID(destination).getLocation().toString());
				}
			else
			// bot is jumping
			{
				sendMessage("STOP \r\n");
			}

			previous_velocity = state.getZVelocity();
			return 0; // not finished
		}
		catch (Exception e)
		{

			runDirectlyTo(state.getNavPointFromID(destination).getLocation());

			return 0;

		}
	}

	/**
	 * this is used normally we would call this until it returned 1
	 * 
	 */
	public int runToOtherBot(Location destination)
	{
		// Unlike runTo, no path is cached. Every walking step re-sets the destination and sends a
		// new path request without waiting for the reply, then follows whatever path state already
		// holds from an earlier update. This suits a destination that keeps moving.
		boolean jump = false;

		if (!state.getCanMove())
			return 0;

		try
		{
			if (state.getLocation().vicinityTest(destination))
				return 1; // finished
			if (state.getZVelocity() < 10 && state.getZVelocity() > -10)
				// bot is not jumping
				if (((previous_velocity - state.getZVelocity()) > -20) && ((previous_velocity - state.getZVelocity()) < 20))
				{
					state.setDestinationLocation(destination);
					requestPath(destination.toString());
					if (state.getLocation().vicinityTest(state.getNextPathNode(), state.getNextPathNode().getLocation()))
					{
						if (state.getNextPathNode().getId().contains("Jump"))
							jump = true;
						state.gotToAPoint();
						runToIntermediateNode(state.getNextPathNode(), jump);
					}
					else
					{
						runToIntermediateNode(state.getNextPathNode(), jump);
					}
				}
				else
				{
					requestPath(destination.toString());
				}
			else
			// bot is jumping
			{
				sendMessage("STOP \r\n");
			}
			previous_velocity = state.getZVelocity();
			return 0; // not finished
		}
		catch (Exception e)
		{

			runDirectlyTo(destination);

			return 0;

		}
	}

	/**
	 * Directly tell the bot to runTo a location.
	 * 
	 * @return 0 - not finished, 1- arrived.
	 */
	public int runDirectlyTo(Location location)
	{

		// The command is sent before the vicinity check, so the result reflects the position state
		// knew before this command.
		sendMessage("RunTo " + location + "\r\n");
		if (state.getLocation().vicinityTest(location))
		{
			return 1;
		}
		return 0;
	}

	public void randomPlayBehaviour()
	{
		// The first call picks a random ammo or health nav point and takes one step toward it.
		// Later calls keep stepping until runTo reports arrival, then pick a new target, which is
		// first stepped toward on the next call.
		if (random_play_target == null)
		{
			random_play_target = state.getRandomAmmoHealthTarget();
			runTo(random_play_target.getId());
		}
		else if (runTo(random_play_target.getId()) != 0)
		{
			random_play_target = state.getRandomAmmoHealthTarget();
		}
	}

	public void localisedRandomPlayBehaviour(Location location)
	{
		// While the same centre is passed, the bot keeps wandering among random targets around it.
		// A different centre, or no target yet, copies the location into localised_centre and
		// starts toward a new target.
		if (localised_random_target != null && location.equals(localised_centre))
		{
			if (runTo(localised_random_target) != 0)
			{
				localised_random_target = state.getLocalisedRandomTarget(localised_centre);
			}
		}
		else
		{
			localised_centre.set(location);
			localised_random_target = state.getLocalisedRandomTarget(localised_centre);
			runTo(localised_random_target);
		}
	}

}
