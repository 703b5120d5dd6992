/*
 * An empty final class with no members or behaviour.
 */
package hea.iot.smarthome.app.hillstate.intro;

public final class IntroPlaceholder
{
}
