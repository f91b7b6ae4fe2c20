% Test answers to perform(Role, Name, Message, State, LCC, Movement, Shooting, NewRole,
% LCC_Additions, LCC_Removals, MessageOut, Throw, Focus, NewWeapon), chosen by the bot's name.
perform(R, weaponbot, _, _, _, none, no, R, [], [], [], none, none, rocket_launcher) :- !.
perform(R, lccbot, _, _, [x|_], none, no, R, [], [1], [], none, none, none) :- !.
perform(R, lccbot, _, _, _, none, no, R, [clause(start), clause(x)], [], [], none, none, none) :- !.
perform(R, sender, acknowledge(_, _), _, _, none, no, R, [], [], [], none, none, none) :- !.
perform(R, sender, _, _, _, none, no, R, [], [],
        [send_message_to_bot(receiver, tag(hello)), send_message_to_role(defender, tag(hi))],
        none, none, none) :- !.
perform(R, receiver, tag(_), _, _, none, no, R, [], [], [acknowledge], none, none, none) :- !.
perform(_, rolebot, _, _, _, none, no, defender, [], [], [], none, none, none) :- !.
perform(R, strafer, _, _, _, rocket_launcher_pickup, no, R, [], [], [], none, flak_cannon_pickup, none) :- !.
perform(R, walker, _, _, _, runto(location+100.0-200.0+0.0), no, R, [], [], [], none, none, none) :- !.
perform(attacker, _, _, State, _, runto(L), yes, attacker, [], [], [], none, none, none) :-
    member(visiblePlayer(L), State), !.
perform(R, _, _, _, _, none, no, R, [], [], [], none, none, none).
