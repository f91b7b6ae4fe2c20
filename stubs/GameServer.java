/*
 * Stand-in for the game server that the bots play in, which is a whole game and is not rebuilt.
 * This plain stand-in only lets the bots run. It listens on 127.0.0.1, port 3001 for visual data
 * and port 3000 for the game, and speaks the lines the bots use, each ending in \r\n.
 *
 * The world file (args[0]): the lines up to and including the first line END go to each visual
 * connection; the next line, the NFO line, goes first on each game connection; every other line
 * goes in each batch, with $name, $team and $location filled in. A bot stands at 0,0,0 at first,
 * then wherever its last RunTo or STRAFE sent it. No paths are found: a GETPATH gets, in the next
 * batch, a PTH of one node, the visual line's id and location nearest to the asked location.
 *
 * Start: java -cp "target/classes:target/lib/*" GameServer stubs/world.txt
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class GameServer extends Thread
{
    static LinkedList viz_lines = new LinkedList();
    static String nfo_line;
    static LinkedList batch_lines = new LinkedList();

    Socket socket;
    Writer writer;
    String name = "", team = "", location = "0,0,0";
    String path = null;
    int time = 0;

    /**
     * Reads the world file and opens both ports, then returns; the threads it starts serve the
     * connections.
     */
    public static void main(String[] args) throws IOException
    {
        BufferedReader world = new BufferedReader(new FileReader(args[0]));
        String line;
        while ((line = world.readLine()) != null)
        {
            viz_lines.add(line);
            if (line.equals("END"))
                break;
        }
        nfo_line = world.readLine();
        while ((line = world.readLine()) != null)
            batch_lines.add(line);
        world.close();

        InetAddress host = InetAddress.getByName("127.0.0.1");
        final ServerSocket viz = new ServerSocket(Bot.VIZ_PORT, 50, host);
        final ServerSocket game = new ServerSocket(Bot.SERVER_PORT, 50, host);
        new Thread()
        {
            public void run()
            {
                while (true)
                    try
                    {
                        Socket s = viz.accept();
                        Writer out = new OutputStreamWriter(s.getOutputStream());
                        for (Iterator it = viz_lines.iterator(); it.hasNext();)
                            out.write(it.next() + "\r\n");
                        out.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
            }
        }.start();
        new Thread()
        {
            public void run()
            {
                while (true)
                    try
                    {
                        new GameServer(game.accept()).start();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
            }
        }.start();
    }

    GameServer(Socket socket) throws IOException
    {
        this.socket = socket;
        writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
    }

    /**
     * Serves one bot: sends the NFO line, starts the batches once the bot's init names it, and
     * prints each line it receives until the bot leaves.
     */
    public void run()
    {
        Timer batches = new Timer(true);
        try
        {
            send(nfo_line + "\r\n");
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            String line;
            while ((line = in.readLine()) != null)
            {
                synchronized (this)
                {
                    if (line.startsWith("init"))
                    {
                        name = between(line, "{name ");
                        team = between(line, "{team ");
                        batches.schedule(new TimerTask()
                        {
                            public void run()
                            {
                                try
                                {
                                    sendBatch();
                                }
                                catch (IOException e)
                                {
                                    cancel();
                                }
                            }
                        }, 100, 100);
                    }
                    else if (line.startsWith("RunTo") || line.startsWith("STRAFE"))
                        location = between(line, "{Location ");
                    else if (line.startsWith("GETPATH"))
                        path = nearestNode(between(line, "{Location "));
                }
                System.out.println(name + ": " + line);
            }
            socket.close();
        }
        catch (IOException e)
        {
        }
        batches.cancel();
        System.out.println(name + " left");
    }

    /**
     * The text after key, up to the next closing brace.
     */
    static String between(String line, String key)
    {
        int start = line.indexOf(key) + key.length();
        return line.substring(start, line.indexOf('}', start));
    }

    /**
     * The one node of a path, "{0 id location}", for the visual line with an id and a location
     * that lies nearest to the given location.
     */
    static String nearestNode(String location)
    {
        String[] to = location.split(",");
        String node = "";
        double best = Double.MAX_VALUE;
        for (Iterator it = viz_lines.iterator(); it.hasNext();)
        {
            String line = (String) it.next();
            if (line.indexOf("{Id ") == -1 || line.indexOf("{Location ") == -1)
                continue;
            String at = between(line, "{Location ");
            String[] from = at.split(",");
            double distance = 0;
            for (int i = 0; i < 3; i++)
                distance += Math.pow(Double.parseDouble(from[i]) - Double.parseDouble(to[i]), 2);
            if (distance < best)
            {
                best = distance;
                node = "{0 " + between(line, "{Id ") + " " + at + "}";
            }
        }
        return node;
    }

    void sendBatch() throws IOException
    {
        String batch = "";
        synchronized (this)
        {
            for (Iterator it = batch_lines.iterator(); it.hasNext();)
                batch += ((String) it.next()).replace("$name", name).replace("$team", team).replace("$location", location) + "\r\n";
            if (path != null)
                batch += "PTH {Id path} " + path + "\r\n";
            path = null;
            batch += "END {Time " + ++time + "}\r\n";
        }
        send(batch);
    }

    void send(String text) throws IOException
    {
        synchronized (writer)
        {
            writer.write(text);
            writer.flush();
        }
    }
}
