package app.lorreza

/** An action of the vote prompt sheet: [VoteAction], [GlobalAction]. */
internal sealed class LorreZaAction
