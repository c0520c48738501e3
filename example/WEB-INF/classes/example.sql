create table if not exists city (id integer primary key, name varchar(40), country varchar(40), population decimal(12,0), founded date);
merge into city key (id) values (1, 'Oslo', 'Norway', 709000, date '1040-01-01');
merge into city key (id) values (2, 'Bergen', 'Norway', 286000, date '1070-01-01');
merge into city key (id) values (3, 'Rome', 'Italy', 2873000, date '0753-04-21');
