INSERT INTO category (id, name) VALUES (1, 'New this week');
INSERT INTO category (id, name) VALUES (2, 'Upgrades');
INSERT INTO subcategory (id, category_id, name, url) VALUES (5, 1, 'Season event', 'season-event.mp4');
INSERT INTO subcategory (id, category_id, name, url) VALUES (15, 1, 'Builder tips', 'builder-tips.mp4');
INSERT INTO subcategory (id, category_id, name, url) VALUES (25, 2, 'Upgrade order', 'upgrade-order.mp4');
