// Stand-in for a Minecraft server (stubs/), not a game: loads one Bukkit plug-in jar the way a server
// does and lets typed players right-click each other. Usage: java -jar stubs-1.0-server.jar PLUGIN.jar
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final PrintStream out;
    private final Map<String, Entity> entities = new HashMap<>();

    public Server(PrintStream out) {
        this.out = out;
        Bukkit.setPluginManager(new PluginManager());
    }

    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]).getAbsoluteFile();
        Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        server.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()),
                jar.getParentFile());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                server.command(line);
            } catch (Exception e) {
                server.out.println("Error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
            }
        }
    }

    /** Reads plugin.yml (name, main) from the loader, gives main the data folder plugins/NAME and enables it. */
    public void enable(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            // Only name and main are read; Bukkit's plugin.yml loading also requires a version and
            // rejects a description without one.
            description = new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main")))
                .getDeclaredConstructor().newInstance();
        plugin.setDataFolder(new File(pluginsFolder, name));
        // A Bukkit server calls onLoad before onEnable; this stub calls only onEnable.
        plugin.onEnable();
        out.println(name + " is enabled");
    }

    /**
     * player NAME ID AMOUNT [PERMISSION...] | give NAME ID AMOUNT | entity NAME | click NAME OTHER | inv NAME
     */
    public void command(String line) throws Exception {
        String[] word = line.trim().split("\\s+");
        switch (word[0]) {
            case "player":
                Player player = new Player(word[1], out, Arrays.asList(word).subList(4, word.length));
                player.getInventory().setItem(player.getInventory().getHeldItemSlot(), new ItemStack(
                        Material.getMaterial(Integer.parseInt(word[2])), Integer.parseInt(word[3])));
                entities.put(word[1], player);
                break;
            case "give":
                ((Player) entities.get(word[1])).getInventory().addItem(new ItemStack(
                        Material.getMaterial(Integer.parseInt(word[2])), Integer.parseInt(word[3])));
                break;
            case "entity":
                entities.put(word[1], new Entity(word[1], out));
                break;
            case "click":
                Bukkit.getPluginManager().callEvent(
                        new PlayerInteractEntityEvent((Player) entities.get(word[1]), entities.get(word[2])));
                break;
            case "inv":
                PlayerInventory inventory = ((Player) entities.get(word[1])).getInventory();
                StringJoiner slots = new StringJoiner(", ", word[1] + ": ", "");
                slots.setEmptyValue(word[1] + ": empty");
                for (int i = 0; i < inventory.getSize(); i++) {
                    ItemStack item = inventory.getItem(i);
                    if (item != null) {
                        slots.add(i + " " + item.getType() + " x" + item.getAmount());
                    }
                }
                out.println(slots);
                break;
            default:
                out.println("Unknown command: " + line);
        }
    }
}
