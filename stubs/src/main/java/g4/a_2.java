// Stand-in for the ads SDK's initialisation status.
package g4;

public class a_2 {
}
