% The plainest working agent for the console's bots.
% perform(Role, Name, Message, State, LCC, Movement, Shooting, NewRole,
%         LCC_Additions, LCC_Removals, MessageOut, Throw, Focus, NewWeapon)
% State lists terms such as health(100) and visiblePlayer(Location); LCC is the bot's strategy.

% An attacker that sees a player shoots at it and runs to where it stands.
perform(attacker, _, _, State, _, runto(Location), yes, attacker, [], [], [], none, none, none) :-
    member(visiblePlayer(Location), State), !.
% Otherwise an attacker runs to the nearest weapon pickup.
perform(attacker, _, _, _, _, runto(nearest_weapon_pickup), no, attacker, [], [], [], none, none, none) :- !.
% A defender, or a bot in any other role, plays randomly.
perform(Role, _, _, _, _, random_play, no, Role, [], [], [], none, none, none).
