// Stand-in for the server's console (the program's start): it starts the server with Factions and
// the plugin, then reads lines until "stop" or the end of input:
//   NAME /command args       player NAME types it (joining the first time he is named)
//   /command args            typed at the server console
//   NAME tab /command args   prints what tab completion offers
//   wait SECONDS             game time passes, 20 ticks a second
//   quit NAME                the player leaves the server
//   stop                     the plugin is disabled, Factions saves, the program ends
package org.bukkit.craftbukkit;

import com.massivecraft.factions.cmd.CmdFactions;
import com.massivecraft.factions.entity.FactionColl;
import com.massivecraft.factions.entity.MPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;

public class Main {

    private static CraftServer server;

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop"))
            handle(line);
        stop();
    }

    public static void start() throws Exception {
        server = new CraftServer();
        Bukkit.setServer(server);
        FactionColl.load();
        server.addCommand("f", new PluginCommand(new CmdFactions()));
        server.loadPlugin();
    }

    public static void stop() throws Exception {
        server.stop();
        FactionColl.save();
    }

    public static void handle(String line) {
        String[] words = line.split(" ", 2);
        if (line.startsWith("/"))
            server.dispatch(server.getConsoleSender(), line.substring(1));
        else if (words[0].equals("wait") && words.length == 2)
            for (long ticks = Math.round(Double.parseDouble(words[1]) * 20); ticks > 0; ticks--)
                server.tick();
        else if (words[0].equals("quit") && words.length == 2)
            server.quit(words[1]);
        else if (words.length == 2 && words[1].startsWith("tab /"))
            System.out.println("[" + words[0] + "] tab: " + server.tabComplete(player(words[0]), words[1].substring(5)));
        else if (words.length == 2 && words[1].startsWith("/"))
            server.dispatch(player(words[0]), words[1].substring(1));
        else if (!line.trim().isEmpty())
            System.out.println("[console] Not a console line: " + line);
    }

    // Factions makes a player's record when he joins.
    private static Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            player = server.join(name);
            MPlayer.get(player);
        }
        return player;
    }
}
