package b2;

/** Stand-in for an R8-renamed WorkManager Result.retry class named only by a library branch of app.actions.TaskRunner; declares just the members that branch uses. */
public class m_2 {
}
