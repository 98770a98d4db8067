package tsou.lib.activity;

/** Publishes into a needs channel, with the same form as a blog report. */
public class EditNeedsFbActivity extends EditBBSReport {
}
