INSERT INTO category (id, name) VALUES (1, 'Getting started');
INSERT INTO category (id, name) VALUES (2, 'Attack');
INSERT INTO category (id, name) VALUES (3, 'Defense');
INSERT INTO subcategory (id, category_id, name, url) VALUES (1, 1, 'First steps', 'first-steps.mp4');
INSERT INTO subcategory (id, category_id, name, url) VALUES (2, 1, 'Resources', 'resources.mp4');
INSERT INTO subcategory (id, category_id, name, url) VALUES (11, 2, 'Raiding', 'raiding.mp4');
INSERT INTO subcategory (id, category_id, name, url) VALUES (12, 2, 'Spells', 'spells.mp4');
INSERT INTO subcategory (id, category_id, name, url) VALUES (21, 3, 'Base layout', 'base-layout.mp4');
INSERT INTO subcategory (id, category_id, name, url) VALUES (22, 3, 'Traps', 'traps.mp4');
